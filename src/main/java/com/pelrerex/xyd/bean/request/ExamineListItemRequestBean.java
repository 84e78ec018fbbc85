/*
 * Holds one page request for the audit list at cm/cmApplication/findAuditListInPage. page and rows
 * choose the slice, and underIds, dictCode, type, a startTime to endTime range and state filter
 * it. Every value is passed to the constructor and can be replaced through its setter.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 审批列表获取 (one page of applications to examine)
 */
public class ExamineListItemRequestBean {

	private String url;
	/**
	 * page and rows are stored without bounds checks, so zero or negative values pass through
	 * unchanged.
	 */
	private int page;
	private int rows;
	/**
	 * All filter values are Strings, including state and the times, so any formatting or parsing
	 * is the caller's job.
	 */
	private String underIds;
	private String dictCode;
	private String type;
	private String startTime;
	private String endTime;
	private String state;

	public ExamineListItemRequestBean(int page, int rows, String underIds, String dictCode, String type, String startTime, String endTime, String state) {
		super();
		this.page = page;
		this.rows = rows;
		this.underIds = underIds;
		this.dictCode = dictCode;
		this.type = type;
		this.startTime = startTime;
		this.endTime = endTime;
		this.state = state;
	}

	public String getUrl() {
		return "cm/cmApplication/findAuditListInPage";
	}

	public void setUrl(String url) {
		this.url = url;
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

	public String getDictCode() {
		return dictCode;
	}

	public void setDictCode(String dictCode) {
		this.dictCode = dictCode;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
