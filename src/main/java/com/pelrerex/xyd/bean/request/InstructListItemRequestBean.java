/*
 * Holds one page request for cm/bizDictate/findPageList: page and rows size the page, while state,
 * a startTime to endTime range and underIds narrow it. The constructor takes all six values in
 * that order, and each has a setter.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 指示列表 (instructions I gave or my subordinates gave)
 */
public class InstructListItemRequestBean {

	private String url;
	/**
	 * Stored as plain ints with no bounds check, so the caller chooses the page numbering and a
	 * workable page size.
	 */
	private int page;
	private int rows;
	private String state;
	private String startTime;
	private String endTime;
	/**
	 * Any list of ids arrives as one String joined by the caller.
	 */
	private String underIds;

	public InstructListItemRequestBean(int page, int rows, String state, String startTime, String endTime, String underIds) {
		super();
		this.page = page;
		this.rows = rows;
		this.state = state;
		this.startTime = startTime;
		this.endTime = endTime;
		this.underIds = underIds;
	}

	public String getUrl() {
		return "cm/bizDictate/findPageList";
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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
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

	public String getUnderIds() {
		return underIds;
	}

	public void setUnderIds(String underIds) {
		this.underIds = underIds;
	}
}
