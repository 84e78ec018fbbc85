/*
 * Lists the contacts of one client, whose String id is set through setClientId; getUrl returns a
 * constant path.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo			客户的联系人列表
 *
 */
public class CrmCustomerContactsListRequest {

	private String url;

	/**
	 * No constructor sets clientId, so it stays null until its setter runs.
	 */
	private String clientId;

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getUrl() {
		return "crm/CrmContact/findContactInPage";
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
