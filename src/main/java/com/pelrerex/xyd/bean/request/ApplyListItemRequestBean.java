/*
 * Describes one page of applications, filtered by item code, type, time range and state. The
 * constructor sets all seven values, and getUrl returns a constant path.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 申请列表查看 (one page of my applications)
 */
public class ApplyListItemRequestBean {

	private String url;
	/**
	 * page and rows are stored without checks, so zero or negative values pass through unchanged.
	 */
	private int page;
	private int rows;
	private String dictCode;
	private String type;
	private String startTime;
	private String endTime;
	private String state;

	/**
	 * The arguments are positional and five of them are Strings. Swapping dictCode with type, or
	 * startTime with endTime, still compiles but puts each value in the wrong filter.
	 */
	public ApplyListItemRequestBean(int page, int rows, String dictCode, String type, String startTime, String endTime, String state) {
		super();
		this.page = page;
		this.rows = rows;
		this.dictCode = dictCode;
		this.type = type;
		this.startTime = startTime;
		this.endTime = endTime;
		this.state = state;
	}

	public String getUrl() {
		return "cm/cmApplication/findListInPage";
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
