/*
 * Its long id starts at 0 and is set only through setId; getUrl returns the fixed path
 * crm/CrmTrackRecording/findById.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo			查看跟进记录
 *
 */
public class GetFollowUpDetailRequestBean {

	private String url;

	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUrl() {
		return "crm/CrmTrackRecording/findById";
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
