/*
 * Wraps a long id, set at construction and changeable with setId, for the fixed path
 * cm/cmAudit/findAppByAuditId returned by getUrl.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 审批详情 (the application of one audit step)
 */
public class GetExamineDetailRequestBean {

	private String url;
	private long id;

	public GetExamineDetailRequestBean(long id) {
		super();
		this.id = id;
	}

	public String getUrl() {
		return "cm/cmAudit/findAppByAuditId";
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
