/*
 * Holds a page number and a page size, both set by the constructor and replaceable through
 * setters, for the list request whose fixed path getUrl returns.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 常见问题（分页）
 */
public class DailyQuestionListItemRequestBean {

	private String url;
	private int page;
	private int rows;

	public DailyQuestionListItemRequestBean(int page, int rows) {
		super();
		this.page = page;
		this.rows = rows;
	}

	public String getUrl() {
		return "cm/commonQuestion/list";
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
