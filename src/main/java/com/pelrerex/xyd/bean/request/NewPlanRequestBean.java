/*
 * Carries a plan to be saved together with its KPI items. The constructor fills every field except
 * url, the setters let a caller change any of them afterwards, and getUrl names the save path.
 */
package com.pelrerex.xyd.bean.request;

import com.pelrerex.xyd.entity.KPIItemInfo;
import java.util.List;

/**
 * 计划保存
 */
public class NewPlanRequestBean {

	private String url;
	private String title;
	private String type;
	private String beginTime;
	private String endTime;
	private String executorIds;
	private String joinUserIds;
	private String content;
	/**
	 * The constructor and setKpis store the caller's list itself, not a copy, so later changes to
	 * that list show up in this request.
	 */
	private List<KPIItemInfo> kpis;

	public NewPlanRequestBean(String title, String type, String beginTime, String endTime, String executorIds, String joinUserIds, String content, List<KPIItemInfo> kpis) {
		super();
		this.title = title;
		this.type = type;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.executorIds = executorIds;
		this.joinUserIds = joinUserIds;
		this.content = content;
		// kpis may be null or empty, since nothing here checks it.
		this.kpis = kpis;
	}

	/**
	 * Returns the same path whatever setUrl stored, because the url field is never read in this
	 * class.
	 */
	public String getUrl() {
		return "cm/bizPlan/savePlanWithKpi";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getExecutorIds() {
		return executorIds;
	}

	public void setExecutorIds(String executorIds) {
		this.executorIds = executorIds;
	}

	public String getJoinUserIds() {
		return joinUserIds;
	}

	public void setJoinUserIds(String joinUserIds) {
		this.joinUserIds = joinUserIds;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<KPIItemInfo> getKpis() {
		return kpis;
	}

	public void setKpis(List<KPIItemInfo> kpis) {
		this.kpis = kpis;
	}
}
