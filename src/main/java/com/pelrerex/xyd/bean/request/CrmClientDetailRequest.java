/*
 * Requests one client's detail by a String id set through setId; getUrl returns a constant path.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo			客户详情（含联系人、合同数、未完成拜访、跟进记录首页）
 *
 */
public class CrmClientDetailRequest {

	private String url;

	/**
	 * No constructor sets id, so it stays null until setId is called.
	 */
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return "crm/CrmTrackRecording/clientDetail";
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
