/*
 * Asks for one page of followed visit notes. The constructor takes the page number and page size,
 * and getUrl returns a fixed path.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 拜访笔记查询（关注）
 */
public class AttendInstructListItemRequestBean {

	private String url;
	private int page;
	private int rows;

	/**
	 * page and rows are kept without checks; the sibling followed-list beans take the same two
	 * arguments.
	 */
	public AttendInstructListItemRequestBean(int page, int rows) {
		super();
		this.page = page;
		this.rows = rows;
	}

	public String getUrl() {
		return "biz/bizFollow/dictateFindpageList";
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
}
