/*
 * Wraps one long id, set in the constructor and replaceable with setId, for the lookup at
 * biz/bizEssay/findEssayInfo.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 日报信息查看
 */
public class GetEssayDetailRequestBean {

	private String url;
	private long id;

	public GetEssayDetailRequestBean(long id) {
		super();
		this.id = id;
	}

	public String getUrl() {
		return "biz/bizEssay/findEssayInfo";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
