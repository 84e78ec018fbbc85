/*
 * Plain holder of a follow type, a numeric source id, a creation time string and message text, set
 * and read through unchecked accessors.
 */
package com.pelrerex.xyd.bean;

/**
 * One followed customer-track row.
 */
public class AttendCustomInfo {

	private String followType;
	/**
	 * Primitive long, so an unset sourceId reads 0, not null.
	 */
	private long sourceId;
	private String createTime;
	private String messageContent;

	public String getFollowType() {
		return followType;
	}

	public void setFollowType(String followType) {
		this.followType = followType;
	}

	public long getSourceId() {
		return sourceId;
	}

	public void setSourceId(long sourceId) {
		this.sourceId = sourceId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}
}
