package com.pelrerex.xyd.bean;

/**
 * One schedule of a day's list. trackId is null until a follow-up record is written for it; the
 * deadline is yyyyMMddHHmmss.
 */
public class ScheduleListItemInfo {

	private long id;
	private Long trackId;
	private String taskType;
	private String deadline;
	private String clientShortName;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Long getTrackId() {
		return trackId;
	}

	public void setTrackId(Long trackId) {
		this.trackId = trackId;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getClientShortName() {
		return clientShortName;
	}

	public void setClientShortName(String clientShortName) {
		this.clientShortName = clientShortName;
	}
}
