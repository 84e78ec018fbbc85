/*
 * Carries the filters for a statistics query as strings: a lead id, user ids, a start and end
 * time, and a statistics type, all sent to the path getUrl returns.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo	 点击列表时的requestbean
 *
 */
public class PerformanceRequest {

	private String url;

	private String leadId;

	public String getLeadId() {
		return leadId;
	}

	public void setLeadId(String leadId) {
		this.leadId = leadId;
	}

	public String getUrl() {
		return "crm/CrmStockDaily/findStatisticsH5";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUserIds() {
		return userIds;
	}

	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}

	public String getStartInquireTime() {
		return startInquireTime;
	}

	/**
	 * The start and end times are plain strings, and nothing here checks their format or that the
	 * start comes before the end.
	 */
	public void setStartInquireTime(String startInquireTime) {
		this.startInquireTime = startInquireTime;
	}

	public String getEndInquireTime() {
		return endInquireTime;
	}

	public void setEndInquireTime(String endInquireTime) {
		this.endInquireTime = endInquireTime;
	}

	public String getStatisticsType() {
		return StatisticsType;
	}

	/**
	 * The backing field is StatisticsType with a capital S, so this assignment needs no this
	 * qualifier.
	 */
	public void setStatisticsType(String statisticsType) {
		StatisticsType = statisticsType;
	}

	private String userIds;

	private String startInquireTime;

	private String endInquireTime;

	private String StatisticsType;

}
