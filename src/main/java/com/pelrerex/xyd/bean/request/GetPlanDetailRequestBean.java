/*
 * Wraps one long id given to the constructor and replaceable by setId, for the lookup at
 * cm/bizPlan/findPlanInfo.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 查看拜访计划（详情）
 */
public class GetPlanDetailRequestBean {

	private String url;
	private long id;

	public GetPlanDetailRequestBean(long id) {
		super();
		this.id = id;
	}

	public String getUrl() {
		return "cm/bizPlan/findPlanInfo";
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
}
