/*
 * Asks the server for one page of plans. page and rows choose the slice, type and the start and
 * end times filter it, and mine and underIds are passed through as given. All fields come in
 * through the constructor and can be changed later by setters.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 拜访计划查询（列表）
 */
public class PlanListItemRequestBean {

	private String url;
	private int page;
	private int rows;
	private String type;
	private String startTime;
	private String endTime;
	private int mine;
	private String underIds;

	/**
	 * Takes the values as given with no range checks, so page, rows and mine may be zero or
	 * negative.
	 */
	public PlanListItemRequestBean(int page, int rows, String type, String startTime, String endTime, int mine, String underIds) {
		super();
		this.page = page;
		this.rows = rows;
		this.type = type;
		this.startTime = startTime;
		this.endTime = endTime;
		this.mine = mine;
		this.underIds = underIds;
	}

	/**
	 * Returns the same list path whatever setUrl stored.
	 */
	public String getUrl() {
		return "cm/bizPlan/findPageList";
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

	public int getMine() {
		return mine;
	}

	public void setMine(int mine) {
		this.mine = mine;
	}

	public String getUnderIds() {
		return underIds;
	}

	public void setUnderIds(String underIds) {
		this.underIds = underIds;
	}
}
