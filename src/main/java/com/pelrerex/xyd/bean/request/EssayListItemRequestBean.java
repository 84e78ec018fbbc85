/*
 * Holds the filters for one page of the list at biz/bizEssay/findPageList. page and rows size the
 * page, while senceCode, a creation time range from fromCreateTime to toCreatTime, the int flag
 * mine and a userIds string narrow it. All seven values are set in the constructor and can be
 * changed later through setters.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 日报（查询列表）
 */
public class EssayListItemRequestBean {

	private String url;
	private int page;
	private int rows;
	private String senceCode;
	private String fromCreateTime;
	private String toCreatTime;
	/**
	 * An int taken as is; the class gives no meaning to particular values and does not restrict
	 * them.
	 */
	private int mine;
	/**
	 * Several user ids, if any, come as one String already joined by the caller.
	 */
	private String userIds;

	public EssayListItemRequestBean(int page, int rows, String senceCode, String fromCreateTime, String toCreatTime, int mine, String userIds) {
		super();
		this.page = page;
		this.rows = rows;
		this.senceCode = senceCode;
		this.fromCreateTime = fromCreateTime;
		this.toCreatTime = toCreatTime;
		this.mine = mine;
		this.userIds = userIds;
	}

	public String getUrl() {
		return "biz/bizEssay/findPageList";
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

	public String getFromCreateTime() {
		return fromCreateTime;
	}

	public void setFromCreateTime(String fromCreateTime) {
		this.fromCreateTime = fromCreateTime;
	}

	public String getToCreatTime() {
		return toCreatTime;
	}

	public void setToCreatTime(String toCreatTime) {
		this.toCreatTime = toCreatTime;
	}

	public int getMine() {
		return mine;
	}

	public void setMine(int mine) {
		this.mine = mine;
	}

	public String getUserIds() {
		return userIds;
	}

	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}
}
