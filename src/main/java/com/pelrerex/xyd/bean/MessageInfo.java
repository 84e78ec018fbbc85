/*
 * Mutable holder for one message: two long ids, an int read state, a follow type, a time string
 * and the message text; MessageInstructInfo and MessagePlanInfo extend it without adding fields of
 * their own.
 */
package com.pelrerex.xyd.bean;

/**
 * One message row.
 */
public class MessageInfo {

	private long id;
	private long msgId;
	/**
	 * An int, so an unset row reads 0, and no range is enforced.
	 */
	private int readState;
	private String followType;
	private String createTime;
	private String msgContent;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public int getReadState() {
		return readState;
	}

	public void setReadState(int readState) {
		this.readState = readState;
	}

	public String getFollowType() {
		return followType;
	}

	public void setFollowType(String followType) {
		this.followType = followType;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
}
