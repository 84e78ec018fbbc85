/*
 * Requests one page of instructions to carry out, filtered by state and by a start and end time.
 * All of these are strings passed on as given, and page and rows choose the slice.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 自己的笔记扎堆列表查询(个人) (instructions I have to carry out)
 */
public class ScheduleInstructListItemRequestBean {

	private String url;
	private int page;
	private int rows;
	private String state;
	private String startTime;
	private String endTime;

	/**
	 * Sets every field except url. Nothing checks that startTime comes before endTime or that rows
	 * is positive.
	 */
	public ScheduleInstructListItemRequestBean(int page, int rows, String state, String startTime, String endTime) {
		super();
		this.page = page;
		this.rows = rows;
		this.state = state;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	/**
	 * Fixed path; setUrl does not change it.
	 */
	public String getUrl() {
		return "biz/bizDoDictate/findPageList";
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
}
