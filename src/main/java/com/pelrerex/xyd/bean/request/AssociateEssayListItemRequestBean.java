/*
 * Describes a paged query for essays that can be linked to an instruction. It carries the page and
 * rows, a scene code, a creation-time range as two texts, subordinate ids as one String, a mine
 * flag, and a fixed service path.
 */
package com.pelrerex.xyd.bean.request;

/**
 * Association 关联 dictate 指示
 */
public class AssociateEssayListItemRequestBean {

	/**
	 * page and rows are passed on as given. There is no range check, so 0 or negative values reach
	 * the request unchanged.
	 */
	private int page;
	private int rows;
	private int mine;
	private String senceCode;
	private String fromCreateTime;
	private String toCreatTime;
	private String underIds;
	
	/**
	 * The argument order differs from the field order: mine comes last, after underIds, so call
	 * sites must pass it in that position.
	 */
	public AssociateEssayListItemRequestBean(int page, int rows,
			String senceCode, String fromCreateTime, String toCreatTime,String underIds,int mine) {
		super();
		this.page = page;
		this.rows = rows;
		this.senceCode = senceCode;
		this.fromCreateTime = fromCreateTime;
		this.toCreatTime = toCreatTime;
		this.mine = mine;
		this.underIds = underIds;
	}
	
	public int getMine() {
		return mine;
	}
	public void setMine(int mine) {
		this.mine = mine;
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

	public String getUnderIds() {
		return underIds;
	}

	public void setUnderIds(String underIds) {
		this.underIds = underIds;
	}

	public String getSenceCode() {
		return senceCode;
	}

	public void setSenceCode(String senceCode) {
		this.senceCode = senceCode;
	}

	protected String url;
	public String getUrl() {
		// Returns the same relative path for every instance.
		return "cm/bizDictate/findEssayPageList";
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
	/**
	 * getType and setType read and write senceCode, the same field behind getSenceCode and
	 * setSenceCode, so both names expose one value.
	 */
	public String getType() {
		return senceCode;
	}
	public void setType(String senceCode) {
		this.senceCode = senceCode;
	}
	
}
