/*
 * Carries one audit decision on an application: its id, the next auditor, an explanation, and
 * agree and follow flags, all sent to the path getUrl returns.
 */
package com.pelrerex.xyd.bean.request;

public class ExamineApplyRequestBean {

	private String url;

	private String id;

	/**
	 * Primitive, so false unless set, unlike isFollow and isAgree below.
	 */
	private boolean isAudit;

	public boolean isAudit() {
		return isAudit;
	}

	public void setAudit(boolean isAudit) {
		this.isAudit = isAudit;
	}

	public String getUrl() {
		return "cm/cmAudit/auditApplication";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNextAuditPersonId() {
		return nextAuditPersonId;
	}

	public void setNextAuditPersonId(String nextAuditPersonId) {
		this.nextAuditPersonId = nextAuditPersonId;
	}

	public Boolean getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(Boolean isFollow) {
		this.isFollow = isFollow;
	}

	public String getAuditIllustration() {
		return auditIllustration;
	}

	public void setAuditIllustration(String auditIllustration) {
		this.auditIllustration = auditIllustration;
	}

	public Boolean getIsAgree() {
		return isAgree;
	}

	public void setIsAgree(Boolean isAgree) {
		this.isAgree = isAgree;
	}

	private String nextAuditPersonId;

	/**
	 * isFollow and isAgree are Boolean wrappers, so they start as null and their getters can
	 * return null. Unboxing either into a boolean without a null check throws
	 * NullPointerException.
	 */
	private Boolean isFollow;

	private String auditIllustration;

	private Boolean isAgree;
}
