/*
 * Deletes one contact by the String id set through setId; getUrl returns a fixed path.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo			删除联系人
 *
 */
public class CrmDeleteContactRequest {

	private String url;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return "crm/CrmContact/deleteById";
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
