/*
 * Collects every value of a new application for submission to cm/cmApplication/submit: dictCode,
 * audit person ids, type, a startTime to endTime range, a length, an illustration, attachment ids
 * and appPersonId. All nine are given to one constructor in that order, and each has a setter.
 * EditApplyRequestBean carries the same values without appPersonId but with a record id.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 申请单提交
 */
public class NewApplyRequestBean {

	private String url;
	private String dictCode;
	private String auditPersonIds;
	private String type;
	private String startTime;
	private String endTime;
	/**
	 * A long with no check against the time range, so any agreement between length, startTime and
	 * endTime is left to the caller.
	 */
	private long length;
	private String appIllustration;
	/**
	 * Several attachment ids, if any, come as one String built by the caller; nothing here splits
	 * or validates it.
	 */
	private String attachmentIds;
	private String appPersonId;

	/**
	 * Nine arguments, many of them adjacent Strings, so swapped arguments still compile; check the
	 * order against the fields when calling.
	 */
	public NewApplyRequestBean(String dictCode, String auditPersonIds, String type, String startTime, String endTime, long length, String appIllustration, String attachmentIds, String appPersonId) {
		super();
		this.dictCode = dictCode;
		this.auditPersonIds = auditPersonIds;
		this.type = type;
		this.startTime = startTime;
		this.endTime = endTime;
		this.length = length;
		this.appIllustration = appIllustration;
		this.attachmentIds = attachmentIds;
		this.appPersonId = appPersonId;
	}

	public String getUrl() {
		return "cm/cmApplication/submit";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDictCode() {
		return dictCode;
	}

	public void setDictCode(String dictCode) {
		this.dictCode = dictCode;
	}

	public String getAuditPersonIds() {
		return auditPersonIds;
	}

	public void setAuditPersonIds(String auditPersonIds) {
		this.auditPersonIds = auditPersonIds;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public String getAppIllustration() {
		return appIllustration;
	}

	public void setAppIllustration(String appIllustration) {
		this.appIllustration = appIllustration;
	}

	public String getAttachmentIds() {
		return attachmentIds;
	}

	public void setAttachmentIds(String attachmentIds) {
		this.attachmentIds = attachmentIds;
	}

	public String getAppPersonId() {
		return appPersonId;
	}

	public void setAppPersonId(String appPersonId) {
		this.appPersonId = appPersonId;
	}
}
