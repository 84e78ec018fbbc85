/*
 * Carries one String id, null until setId is called after no-argument construction, for the delete
 * request at the fixed path biz/bizEssay/essayDelete.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 日报删除
 */
public class DelEssayRequestBean {

	private String url;
	private String id;

	public DelEssayRequestBean() {
		super();
	}

	public String getUrl() {
		return "biz/bizEssay/essayDelete";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
