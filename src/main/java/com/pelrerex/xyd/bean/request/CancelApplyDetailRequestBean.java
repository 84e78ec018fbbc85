/*
 * Cancels one application, identified by the id given to the constructor; getUrl returns the fixed
 * cancel path.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 申请单撤销
 */
public class CancelApplyDetailRequestBean {

	private String url;
	private long id;

	public CancelApplyDetailRequestBean(long id) {
		super();
		this.id = id;
	}

	public String getUrl() {
		return "cm/cmApplication/cancel";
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
