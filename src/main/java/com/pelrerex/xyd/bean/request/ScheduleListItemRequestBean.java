/*
 * Requests one page of schedule entries between start and end. All four values are set in the
 * constructor and can be changed by setters.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo			某天的日程列表，start 和 end 为 yyyyMMddHHmmss
 *
 */
public class ScheduleListItemRequestBean {

	private String url;

	private int page;
	private int rows;
	/**
	 * A long, because a 14-digit yyyyMMddHHmmss number is far beyond the int range, which ends
	 * near 2.1 billion.
	 */
	private long start;
	private long end;

	public ScheduleListItemRequestBean(int page, int rows, long start, long end) {
		super();
		this.page = page;
		this.rows = rows;
		this.start = start;
		this.end = end;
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

	public long getStart() {
		return start;
	}

	public void setStart(long start) {
		this.start = start;
	}

	public long getEnd() {
		return end;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	public String getUrl() {
		return "crm/CrmSchedule/findOneDateScheduleInPage";
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
