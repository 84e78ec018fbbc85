/*
 * Sends a single type value to the path that getUrl returns. The constructor sets type, and
 * setType may replace it.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 计划类型获取
 */
public class PlanScreenStateRequestBean {

	private String url;
	private String type;

	public PlanScreenStateRequestBean(String type) {
		super();
		this.type = type;
	}

	public String getUrl() {
		return "cm/bizPlan/findTypeOrKpiType";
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
}
