/*
 * Holds one String id, null until setId is called, for the request whose path getUrl returns as
 * cm/cmOrg/findCompOrg.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 获取公司的部门列表: id is the company id
 */
public class DepartmentRequest {

	private String url;
	private String id;

	public String getUrl() {
		return "cm/cmOrg/findCompOrg";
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
