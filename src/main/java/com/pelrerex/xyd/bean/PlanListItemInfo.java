/*
 * Holds one plan as a plain bean of private fields with paired getters and setters and no logic,
 * so each value is returned exactly as it was set. Numeric fields read 0 and strings read null
 * until their setter runs.
 */
package com.pelrerex.xyd.bean;

/**
 * One plan (计划).
 */
public class PlanListItemInfo {

	/**
	 * The ids here (id, executant, createBy, historyId) are primitive longs, so an id that was
	 * never set reads as 0, not null.
	 */
	private long id;
	private String title;
	private String type;
	private String typeName;
	/**
	 * Begin and end times are kept as strings; nothing in this class parses them or checks their
	 * format or order.
	 */
	private String beginTime;
	private String endTime;
	private long executant;
	/**
	 * The executant is held twice, as the numeric id above and as this display name. They are set
	 * separately and nothing keeps them in step.
	 */
	private String executantName;
	/**
	 * All joined users share one String rather than a list; any splitting of it happens outside
	 * this class.
	 */
	private String joinUserIds;
	private String content;
	private long createBy;
	private long historyId;
	/**
	 * These four flags are ints rather than booleans, so callers compare them to numbers. Each
	 * reads 0 when not set.
	 */
	private int isFollow;
	private int isCurrentWeek;
	private int isCurrentMonth;
	private int isCurrentYear;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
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

	public long getExecutant() {
		return executant;
	}

	public void setExecutant(long executant) {
		this.executant = executant;
	}

	public String getExecutantName() {
		return executantName;
	}

	public void setExecutantName(String executantName) {
		this.executantName = executantName;
	}

	public String getJoinUserIds() {
		return joinUserIds;
	}

	public void setJoinUserIds(String joinUserIds) {
		this.joinUserIds = joinUserIds;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCreateBy() {
		return createBy;
	}

	public void setCreateBy(long createBy) {
		this.createBy = createBy;
	}

	public long getHistoryId() {
		return historyId;
	}

	public void setHistoryId(long historyId) {
		this.historyId = historyId;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public int getIsCurrentWeek() {
		return isCurrentWeek;
	}

	public void setIsCurrentWeek(int isCurrentWeek) {
		this.isCurrentWeek = isCurrentWeek;
	}

	public int getIsCurrentMonth() {
		return isCurrentMonth;
	}

	public void setIsCurrentMonth(int isCurrentMonth) {
		this.isCurrentMonth = isCurrentMonth;
	}

	public int getIsCurrentYear() {
		return isCurrentYear;
	}

	public void setIsCurrentYear(int isCurrentYear) {
		this.isCurrentYear = isCurrentYear;
	}
}
