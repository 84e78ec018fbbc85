/*
 * Mutable holder for one list row: two numeric ids, display strings and a follow flag, each read
 * and written by a plain getter and setter with no checks.
 */
package com.pelrerex.xyd.bean;

/**
 * One row of the application / approval lists.
 */
public class ApplyListItemInfo {

	/**
	 * id and auditId are primitive longs, so a row never filled in reads 0 rather than null, and
	 * callers cannot tell 0 from absent.
	 */
	private long id;
	private long auditId;
	private String typeValue;
	private String createTime;
	private String appPersonName;
	private String auditPersonName;
	private String stateValue;
	/**
	 * The field is named isFollow but its accessors are isFollow() and setFollow(), so
	 * JavaBeans-style tools see a property called follow; it defaults to false.
	 */
	private boolean isFollow;
	private String followType;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getAuditId() {
		return auditId;
	}

	public void setAuditId(long auditId) {
		this.auditId = auditId;
	}

	public String getTypeValue() {
		return typeValue;
	}

	public void setTypeValue(String typeValue) {
		this.typeValue = typeValue;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getAppPersonName() {
		return appPersonName;
	}

	public void setAppPersonName(String appPersonName) {
		this.appPersonName = appPersonName;
	}

	public String getAuditPersonName() {
		return auditPersonName;
	}

	public void setAuditPersonName(String auditPersonName) {
		this.auditPersonName = auditPersonName;
	}

	public String getStateValue() {
		return stateValue;
	}

	public void setStateValue(String stateValue) {
		this.stateValue = stateValue;
	}

	public boolean isFollow() {
		return isFollow;
	}

	public void setFollow(boolean isFollow) {
		this.isFollow = isFollow;
	}

	public String getFollowType() {
		return followType;
	}

	public void setFollowType(String followType) {
		this.followType = followType;
	}
}
