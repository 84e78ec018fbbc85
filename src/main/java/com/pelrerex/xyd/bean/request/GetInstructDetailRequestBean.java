/*
 * Carries a long id fixed at construction, with no setter, for cm/bizDictate/findDictateInfo.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 指令详情
 */
public class GetInstructDetailRequestBean {
	private String url;
	private long id;

	public GetInstructDetailRequestBean(long id) {
		this.id = id;
	}

	public String getUrl() {
		return "cm/bizDictate/findDictateInfo";
	}

	public long getId() {
		return id;
	}
}
