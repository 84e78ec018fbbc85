/*
 * Holds one page request for biz/bizEssay/dailyList: page and rows size it, alongside senceCode, a
 * single createDate, userIds and an int sortOrder. Unlike EssayListItemRequestBean it takes one
 * date instead of a range and has no mine flag.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 日报日程情况查看 (one person's daily log)
 */
public class LogListItenRequestBean {

	private String url;
	private int page;
	private int rows;
	private String senceCode;
	/**
	 * One date String, not a range; its format is whatever the caller supplies.
	 */
	private String createDate;
	private String userIds;
	/**
	 * Kept as any int; the class assigns no meaning to particular values.
	 */
	private int sortOrder;

	public LogListItenRequestBean(int page, int rows, String senceCode, String createDate, String userIds, int sortOrder) {
		super();
		this.page = page;
		this.rows = rows;
		this.senceCode = senceCode;
		this.createDate = createDate;
		this.userIds = userIds;
		this.sortOrder = sortOrder;
	}

	public String getUrl() {
		return "biz/bizEssay/dailyList";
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

	public String getSenceCode() {
		return senceCode;
	}

	public void setSenceCode(String senceCode) {
		this.senceCode = senceCode;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getUserIds() {
		return userIds;
	}

	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
}
