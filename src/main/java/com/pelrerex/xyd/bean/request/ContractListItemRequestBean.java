/*
 * Describes one page of contracts, filtered by subordinate ids, a time range and a client. The
 * constructor sets all six values, and getUrl returns a constant path.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo			合同列表
 *
 */
public class ContractListItemRequestBean {

	private String url;

	private int page;
	private int rows;
	/**
	 * Several subordinate ids share this one String; nothing in this class splits or checks it.
	 */
	private String underIds;
	private String startTime;
	private String endTime;
	/**
	 * clientId is a String here, unlike the long ids in other beans, so an absent client can be
	 * null.
	 */
	private String clientId;

	/**
	 * The four String arguments are positional, so swapping startTime and endTime, or underIds and
	 * clientId, still compiles but fills the wrong filter.
	 */
	public ContractListItemRequestBean(int page, int rows, String underIds,
			String startTime, String endTime, String clientId) {
		super();
		this.page = page;
		this.rows = rows;
		this.underIds = underIds;
		this.startTime = startTime;
		this.endTime = endTime;
		this.clientId = clientId;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public String getUnderIds() {
		return underIds;
	}

	public void setUnderIds(String underIds) {
		this.underIds = underIds;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getUrl() {
		return "crm/Agreement/findAgreeListInPage";
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
