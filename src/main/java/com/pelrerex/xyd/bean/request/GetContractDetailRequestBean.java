/*
 * Wraps one long id, supplied to the constructor and replaceable with setId, for the lookup at the
 * fixed path crm/Agreement/findById.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo			查看合同
 *
 */
public class GetContractDetailRequestBean {

	private String url;

	private long id;

	public GetContractDetailRequestBean(long id) {
		super();
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUrl() {
		return "crm/Agreement/findById";
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
