/*
 * Pages through one client's follow-up records. The client id, page and page size are set through
 * setters, and the class has no getters for them. getUrl gives a constant path.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo			客户跟进记录分页
 *
 */
public class CrmFollowStepsRequest {

	private String url;

	private String clientId;

	/**
	 * page and rows are primitive ints, so both read 0 if their setters are never called.
	 */
	private int page;

	private int rows;

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public String getUrl() {
		return "crm/CrmTrackRecording/findInPage";
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
