/*
 * Groups an application with its audit steps and attachments; the outer class only holds the three
 * parts, and the nested ApplicationInfo carries the application's own fields. Every member is a
 * plain getter and setter pair with no checks, so any part not set stays null, and callers reading
 * the lists have to allow for that.
 */
package com.pelrerex.xyd.bean;

import java.util.List;

/**
 * Application detail: the application, its audit steps and its attachments.
 */
public class ApplyInfo {

	/**
	 * Null until set.
	 */
	private ApplicationInfo applicationInfo;
	/**
	 * The audit steps as one list; the class adds no sorting or filtering of its own.
	 */
	private List<AuditInfo> auditInfo;
	/**
	 * Null when no attachments were set, not an empty list.
	 */
	private List<Attachments> attachments;

	public ApplicationInfo getApplicationInfo() {
		return applicationInfo;
	}

	public void setApplicationInfo(ApplicationInfo applicationInfo) {
		this.applicationInfo = applicationInfo;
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

	/**
	 * The application itself. Times are yyyyMMddHHmmss, length is the number of days.
	 */
	public static class ApplicationInfo {

		private long id;
		private String appPersonName;
		/**
		 * Goes with typeValue: a code and its text are stored separately and never checked against
		 * each other.
		 */
		private String typeCode;
		private String typeValue;
		/**
		 * Compact strings, so two times of the same length can be ordered by plain string
		 * comparison.
		 */
		private String startTime;
		private String endTime;
		private long length;
		/**
		 * 0 until set; auditPersonName is held separately and is not derived from this id.
		 */
		private long auditPersonId;
		private String auditPersonName;
		private String appIllustration;
		/**
		 * Goes with stateValue in the same code and text pattern as the type pair.
		 */
		private String stateCode;
		private String stateValue;
		/**
		 * As in the other beans, the accessors isFollow and setFollow give bean tools a property
		 * named "follow".
		 */
		private boolean isFollow;
		private String followType;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public String getAppPersonName() {
			return appPersonName;
		}

		public void setAppPersonName(String appPersonName) {
			this.appPersonName = appPersonName;
		}

		public String getTypeCode() {
			return typeCode;
		}

		public void setTypeCode(String typeCode) {
			this.typeCode = typeCode;
		}

		public String getTypeValue() {
			return typeValue;
		}

		public void setTypeValue(String typeValue) {
			this.typeValue = typeValue;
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

		public long getAuditPersonId() {
			return auditPersonId;
		}

		public void setAuditPersonId(long auditPersonId) {
			this.auditPersonId = auditPersonId;
		}

		public String getAuditPersonName() {
			return auditPersonName;
		}

		public void setAuditPersonName(String auditPersonName) {
			this.auditPersonName = auditPersonName;
		}

		public String getAppIllustration() {
			return appIllustration;
		}

		public void setAppIllustration(String appIllustration) {
			this.appIllustration = appIllustration;
		}

		public String getStateCode() {
			return stateCode;
		}

		public void setStateCode(String stateCode) {
			this.stateCode = stateCode;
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
}
