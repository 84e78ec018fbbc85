/*
 * Holds a page number and page size, set in the constructor and changeable by setters, for the
 * paged list at biz/bizMessage/applicaitonFindpageList; neither value is bounds-checked.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 申请查询（消息）
 */
public class MessageApplyListItemRequestBean {

	private String url;
	private int page;
	private int rows;

	public MessageApplyListItemRequestBean(int page, int rows) {
		super();
		this.page = page;
		this.rows = rows;
	}

	public String getUrl() {
		return "biz/bizMessage/applicaitonFindpageList";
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
