/*
 * Holds a page number and page size, set in the constructor and changeable by setters, for the
 * paged list at biz/bizMessage/planFindpageList; neither value is bounds-checked.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 拜访计划查询（消息）
 */
public class MessagePlanListItemRequestBean {

	private String url;
	private int page;
	private int rows;

	public MessagePlanListItemRequestBean(int page, int rows) {
		super();
		this.page = page;
		this.rows = rows;
	}

	public String getUrl() {
		return "biz/bizMessage/planFindpageList";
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
