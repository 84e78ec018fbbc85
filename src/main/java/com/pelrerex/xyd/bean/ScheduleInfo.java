/*
 * Holds the detail of one schedule as getters and setters over private fields, with no logic of
 * its own. Client, level, participants and the follow-up link are each held as an id or code next
 * to a display value, and the two are set independently.
 */
package com.pelrerex.xyd.bean;

/**
 * A schedule's detail. Deadline and remind time are yyyyMMddHHmmss strings; participant holds the
 * ids and participantName the names. trackId is null until a follow-up record is written for it.
 */
public class ScheduleInfo {

	private String clientName;
	/**
	 * clientId is a primitive long, so an unset client reads as 0, while clientName stays null.
	 */
	private long clientId;
	/**
	 * level and levelValue are two strings set separately; this class does not tie one to the
	 * other.
	 */
	private String level;
	private String levelValue;
	private String deadline;
	private String remindTime;
	/**
	 * Each boolean flag reads false until set. Its accessors take the isX()/setX() form, so under
	 * the JavaBeans convention the property names are important, delete and follow, without the is
	 * prefix.
	 */
	private boolean isImportant;
	private String participant;
	private String participantName;
	private String taskDescription;
	/**
	 * Boxed Long rather than long so the missing follow-up record can be null. Unboxing it into a
	 * long while it is null throws NullPointerException.
	 */
	private Long trackId;
	private boolean isDelete;
	private boolean isFollow;

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public long getClientId() {
		return clientId;
	}

	public void setClientId(long clientId) {
		this.clientId = clientId;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLevelValue() {
		return levelValue;
	}

	public void setLevelValue(String levelValue) {
		this.levelValue = levelValue;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getRemindTime() {
		return remindTime;
	}

	public void setRemindTime(String remindTime) {
		this.remindTime = remindTime;
	}

	public boolean isImportant() {
		return isImportant;
	}

	public void setImportant(boolean isImportant) {
		this.isImportant = isImportant;
	}

	public String getParticipant() {
		return participant;
	}

	public void setParticipant(String participant) {
		this.participant = participant;
	}

	public String getParticipantName() {
		return participantName;
	}

	public void setParticipantName(String participantName) {
		this.participantName = participantName;
	}

	public String getTaskDescription() {
		return taskDescription;
	}

	public void setTaskDescription(String taskDescription) {
		this.taskDescription = taskDescription;
	}

	public Long getTrackId() {
		return trackId;
	}

	public void setTrackId(Long trackId) {
		this.trackId = trackId;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public boolean isFollow() {
		return isFollow;
	}

	public void setFollow(boolean follow) {
		isFollow = follow;
	}
}
