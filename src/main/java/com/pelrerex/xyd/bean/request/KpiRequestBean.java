/*
 * Holds a single String type, set by the constructor and replaceable via setType, for the fixed
 * path cm/bizPlan/findTypeOrKpiType.
 */
package com.pelrerex.xyd.bean.request;

/**
 * KPI指标获取
 */
public class KpiRequestBean {

	private String url;
	private String type;

	public KpiRequestBean(String type) {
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
