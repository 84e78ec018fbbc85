/*
 * Carries one String type, given to the constructor, for the lookup at
 * cm/bizDictate/findDictateStates; KpiRequestBean has the same shape with another path.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 指示状态列表获取
 */
public class InstructScreenStateRequestBean {

	private String url;
	private String type;

	public InstructScreenStateRequestBean(String type) {
		super();
		this.type = type;
	}

	public String getUrl() {
		return "cm/bizDictate/findDictateStates";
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
