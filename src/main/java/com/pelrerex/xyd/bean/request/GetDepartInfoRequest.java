/*
 * Holds a long id that stays 0 until setId is called, as there is no constructor argument, for
 * cm/cmOrg/findById.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 获取公司信息: id is the company id
 */
public class GetDepartInfoRequest {

	private String url;
	private long id;

	public String getUrl() {
		return "cm/cmOrg/findById";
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
