/*
 * Request that carries a short name and a province for a repeat-list lookup in that province, with
 * a fixed path from getUrl.
 */
package com.pelrerex.xyd.bean.request;

public class CustomerCheckUpRequest {
	private String shortName;
	private String addProvince;
	private String url;
	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getAddProvince() {
		return addProvince;
	}

	/**
	 * It has the same two fields as CheckCustomerRepeatRequest. The two classes differ only in the
	 * path that getUrl returns.
	 */
	public void setAddProvince(String addProvince) {
		this.addProvince = addProvince;
	}

	public String getUrl() {
		// The path is the same for every instance.
		return "crm/CrmClient/repeatListInProvince";
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	
	
	
}
