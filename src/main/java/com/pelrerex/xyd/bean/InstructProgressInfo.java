/*
 * Mutable holder for one progress entry: an id, an int type selector, content text, a senceName
 * string, the creator and the creation time.
 */
package com.pelrerex.xyd.bean;

/**
 * One progress entry of an instruction: scheduleType 1 is an essay, 2 a progress text.
 */
public class InstructProgressInfo {

	private long id;
	/**
	 * Any int is accepted; values other than the two that the class comment names are stored
	 * unchanged, and an unset entry reads 0, which matches neither.
	 */
	private int scheduleType;
	private String content;
	private String senceName;
	private String createName;
	private String createTime;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getScheduleType() {
		return scheduleType;
	}

	public void setScheduleType(int scheduleType) {
		this.scheduleType = scheduleType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSenceName() {
		return senceName;
	}

	public void setSenceName(String senceName) {
		this.senceName = senceName;
	}

	public String getCreateName() {
		return createName;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
