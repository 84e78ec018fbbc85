/*
 * Requests one contact by a String id set through setId; getUrl returns a fixed path.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo			查看联系人
 *
 */
public class CrmContactInfoRequest {

	private String url;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return "crm/CrmContact/findById";
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
