/*
 * Request that carries a customer's short name and province for a duplicate check. getUrl returns
 * a fixed path, and both fields are plain Strings that may be null.
 */
package com.pelrerex.xyd.bean.request;

public class CheckCustomerRepeatRequest {
	private String shortName;
	private String addProvince;
	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getAddProvince() {
		return addProvince;
	}

	public void setAddProvince(String addProvince) {
		this.addProvince = addProvince;
	}

	private String url;

	public String getUrl() {
		// The path is the same for every instance.
		return "crm/CrmClient/isRepeat";
	}

	public void setUrl(String urlString) {
		this.url = urlString;
	}

}
