/*
 * Asks whether a plan already exists for a type, a time range and a set of executors, all given to
 * the constructor. getUrl returns a constant path.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 检查是否存在拜访计划
 */
public class CheckPlanIsExistRequestBean {

	private String url;
	private String type;
	private String beginTime;
	private String endTime;
	private String executorIds;

	/**
	 * All four arguments are positional Strings, so swapping beginTime and endTime still compiles.
	 * No format or order check is made here, and executorIds holds every executor id in one
	 * String.
	 */
	public CheckPlanIsExistRequestBean(String type, String beginTime, String endTime, String executorIds) {
		super();
		this.type = type;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.executorIds = executorIds;
	}

	public String getUrl() {
		return "cm/bizPlan/checkPlanIsExist";
	}

	public void setUrl(String url) {
		this.url = url;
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
}
