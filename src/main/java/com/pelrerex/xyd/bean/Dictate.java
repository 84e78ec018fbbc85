/*
 * Mutable holder for an instruction's title, time range, executant, content, state, creator and
 * follow flag; each field is set and read as is, the time strings are not parsed, and nothing
 * checks that beginTime comes before endTime.
 */
package com.pelrerex.xyd.bean;

/**
 * An instruction (指示) as carried by its detail and by essays linked to it.
 */
public class Dictate {

	private String title;
	private String beginTime;
	private String endTime;
	/**
	 * executant and executantName are separate strings with no link enforced, so updating one does
	 * not update the other.
	 */
	private String executant;
	private String executantName;
	private String content;
	/**
	 * state and stateName are separate fields; setting one leaves the other unchanged.
	 */
	private String state;
	private String stateName;
	private String createName;
	private String createTime;
	/**
	 * An int, not a boolean, so any value can be stored; it defaults to 0 when never set.
	 */
	private int isFollow;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getExecutant() {
		return executant;
	}

	public void setExecutant(String executant) {
		this.executant = executant;
	}

	public String getExecutantName() {
		return executantName;
	}

	public void setExecutantName(String executantName) {
		this.executantName = executantName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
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

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}
}
