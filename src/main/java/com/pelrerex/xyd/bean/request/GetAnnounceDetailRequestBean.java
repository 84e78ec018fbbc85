/*
 * Wraps a single long id, given at construction and changeable through setId, for the detail
 * lookup at biz/bizNotice/findById.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 通知详情
 */
public class GetAnnounceDetailRequestBean {

	private String url;
	private long id;

	public GetAnnounceDetailRequestBean(long id) {
		super();
		this.id = id;
	}

	public String getUrl() {
		return "biz/bizNotice/findById";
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
