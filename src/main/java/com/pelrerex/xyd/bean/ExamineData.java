/*
 * Mutable aggregate of an approval: a nested application object, lists of audit entries and
 * attachments, a combined id string and two boolean flags. The accessors hand out and take the
 * list references directly, so a caller that edits a returned list changes this object's content.
 */
package com.pelrerex.xyd.bean;

import java.util.List;

/**
 * Approval detail: the application, its audit steps, and the state of the current audit step.
 */
public class ExamineData {

	private ApplyInfo.ApplicationInfo applicationInfo;
	private String appAndAuditIds;
	private List<AuditInfo> auditInfo;
	private List<Attachments> attachments;
	/**
	 * The fields are named isAudit and isFinish but exposed as isAudit()/setAudit() and
	 * isFinish()/setFinish(), so the bean-style properties are audit and finish; both default to
	 * false.
	 */
	private boolean isAudit;
	private boolean isFinish;
	/**
	 * A String, not a boolean, so its value is kept exactly as given.
	 */
	private String havaCountersign;

	public ApplyInfo.ApplicationInfo getApplicationInfo() {
		return applicationInfo;
	}

	public void setApplicationInfo(ApplyInfo.ApplicationInfo applicationInfo) {
		this.applicationInfo = applicationInfo;
	}

	public String getAppAndAuditIds() {
		return appAndAuditIds;
	}

	public void setAppAndAuditIds(String appAndAuditIds) {
		this.appAndAuditIds = appAndAuditIds;
	}

	public List<AuditInfo> getAuditInfo() {
		return auditInfo;
	}

	public void setAuditInfo(List<AuditInfo> auditInfo) {
		this.auditInfo = auditInfo;
	}

	public List<Attachments> getAttachments() {
		return attachments;
	}

	public void setAttachments(List<Attachments> attachments) {
		this.attachments = attachments;
	}

	public boolean isAudit() {
		return isAudit;
	}

	public void setAudit(boolean isAudit) {
		this.isAudit = isAudit;
	}

	public boolean isFinish() {
		return isFinish;
	}

	public void setFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}

	public String getHavaCountersign() {
		return havaCountersign;
	}

	public void setHavaCountersign(String havaCountersign) {
		this.havaCountersign = havaCountersign;
	}
}
