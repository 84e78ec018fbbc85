/*
 * Carries one String id, null until setId is called, sent with the fixed path
 * crm/CrmClient/deleteById that getUrl returns.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo			删除客户
 *
 */
public class DeleteCustomerRequest {

	private String url;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return "crm/CrmClient/deleteById";
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
