/*
 * Mutable holder for one instruction row: a long id, display strings for title, state, creator,
 * time and executant, and an int follow flag, each with a plain accessor pair.
 */
package com.pelrerex.xyd.bean;

/**
 * One instruction (指示) row.
 */
public class InstructListItemInfo {

	/**
	 * Primitive long, so an unset id reads 0.
	 */
	private long id;
	private String title;
	private String stateName;
	private String createName;
	private String createTime;
	private String executantName;
	/**
	 * Kept as an int like Dictate's isFollow, so the two types carry the flag in the same form; it
	 * defaults to 0.
	 */
	private int isFollow;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getExecutantName() {
		return executantName;
	}

	public void setExecutantName(String executantName) {
		this.executantName = executantName;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}
}
