/*
 * Holds every editable value of a plan record: id, title, type, time range, executant, joined user
 * ids, content and a list of KPIItemInfo items. All are set in one constructor and are readable or
 * replaceable through paired getters and setters. getUrl returns the fixed path
 * cm/bizPlan/planModifySave.
 */
package com.pelrerex.xyd.bean.request;

import com.pelrerex.xyd.entity.KPIItemInfo;
import java.util.List;

/**
 * 拜访计划修改
 */
public class EditPlanRequestBean {

	private String url;
	private long id;
	private String title;
	private String type;
	private String beginTime;
	private String endTime;
	/**
	 * Kept as a long here, whereas EditInstructRequestBean keeps executant as a String, so the two
	 * beans cannot share a value for this field without conversion.
	 */
	private long executant;
	private String joinUserIds;
	private String content;
	/**
	 * The constructor and setKpis store the caller's list reference itself, so later changes to
	 * that list show through getKpis; a null list is stored as null.
	 */
	private List<KPIItemInfo> kpis;

	public EditPlanRequestBean(long id, String title, String type, String beginTime, String endTime, long executant, String joinUserIds, String content, List<KPIItemInfo> kpis) {
		super();
		this.id = id;
		this.title = title;
		this.type = type;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.executant = executant;
		this.joinUserIds = joinUserIds;
		this.content = content;
		this.kpis = kpis;
	}

	public String getUrl() {
		return "cm/bizPlan/planModifySave";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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

	public long getExecutant() {
		return executant;
	}

	public void setExecutant(long executant) {
		this.executant = executant;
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
