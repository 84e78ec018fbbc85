/*
 * Has no constructor arguments, so its long id stays 0 until setId is called; getUrl returns
 * crm/CrmTrackEvaluate/findById.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo			查看跟进记录的反馈
 *
 */
public class GetFollowUpDetailForCommentRequestBean {

	private String url;

	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUrl() {
		return "crm/CrmTrackEvaluate/findById";
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
