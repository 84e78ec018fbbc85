/*
 * Wraps the long id of one application record, passed to the constructor, for the lookup whose
 * fixed path is cm/cmApplication/findById.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 查看申请单（详情）
 */
public class GetApplyDetailRequestBean {

	private String url;
	private long id;

	public GetApplyDetailRequestBean(long id) {
		super();
		this.id = id;
	}

	public String getUrl() {
		return "cm/cmApplication/findById";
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
