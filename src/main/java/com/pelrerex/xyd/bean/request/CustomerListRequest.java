/*
 * Holds the filter and paging values for a customer list query, and getUrl fixes the target path.
 * Each filter is a plain string field that its setter stores and its getter returns unchanged, and
 * nothing here checks or combines them.
 */
package com.pelrerex.xyd.bean.request;

public class CustomerListRequest {

	private String url;

	private String addProvince;

	private String mainBusiness;

	private String ownBy;

	private String ids;

	private String isLead;

	private String level;

	private String stage;

	private String type;

	private String outTrackDay;

	/**
	 * page and rows are primitive ints, so a request that never calls setPage or setRows carries 0
	 * for each rather than an absent value.
	 */
	private int page;

	private int rows;

	/**
	 * Primitive boolean, so it stays false until setCheckSub(true) is called.
	 */
	private boolean checkSub;// 是否要选中包括下属公司客户

	/**
	 * chooseIds and chooseNames are two separate strings, and nothing in this class keeps them in
	 * step with each other.
	 */
	private String chooseIds;

	private String chooseNames;

	public String getChooseIds() {
		return chooseIds;
	}

	public void setChooseIds(String chooseIds) {
		this.chooseIds = chooseIds;
	}

	public String getChooseNames() {
		return chooseNames;
	}

	public void setChooseNames(String chooseNames) {
		this.chooseNames = chooseNames;
	}

	public boolean isCheckSub() {
		return checkSub;
	}

	public void setCheckSub(boolean checkSub) {
		this.checkSub = checkSub;
	}

	/**
	 * Returns a fixed relative path rather than the url field, so every instance names the same
	 * endpoint.
	 */
	public String getUrl() {
		return "crm/CrmClient/findClientList";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAddProvince() {
		return addProvince;
	}

	public void setAddProvince(String addProvince) {
		this.addProvince = addProvince;
	}

	public String getMainBusiness() {
		return mainBusiness;
	}

	public void setMainBusiness(String mainBusiness) {
		this.mainBusiness = mainBusiness;
	}

	public String getOwnBy() {
		return ownBy;
	}

	public void setOwnBy(String ownBy) {
		this.ownBy = ownBy;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public String getIsLead() {
		return isLead;
	}

	public void setIsLead(String isLead) {
		this.isLead = isLead;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getStage() {
		return stage;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOutTrackDay() {
		return outTrackDay;
	}

	public void setOutTrackDay(String outTrackDay) {
		this.outTrackDay = outTrackDay;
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
