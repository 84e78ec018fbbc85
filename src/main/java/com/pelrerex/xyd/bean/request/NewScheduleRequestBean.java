/*
 * Carries a new schedule entry to the same save path that EditScheduleRequestBean uses, but with a
 * deadline and a string client id and no entry id. The constructor supplies every field except
 * url, and the setters only replace values afterwards.
 */
package com.pelrerex.xyd.bean.request;

public class NewScheduleRequestBean {

	private String url;

	/**
	 * The client id is a String here, while the edit request holds it as a long, so the two beans
	 * use different types for the same value.
	 */
	private String clientId;

	private String deadline;

	private String remindTime;

	private boolean isImportant;

	private String participant;

	private String taskDescription;

	/**
	 * Stores each argument as given and parses neither deadline nor remindTime, so their format is
	 * whatever the caller passes.
	 */
	public NewScheduleRequestBean(String clientId, String deadline,
			String remindTime, boolean isImportant, String participant,
			String taskDescription) {
		super();
		this.clientId = clientId;
		this.deadline = deadline;
		this.remindTime = remindTime;
		this.isImportant = isImportant;
		this.participant = participant;
		this.taskDescription = taskDescription;
	}

	public String getUrl() {
		return "crm/CrmSchedule/save";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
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

	public String getTaskDescription() {
		return taskDescription;
	}

	public void setTaskDescription(String taskDescription) {
		this.taskDescription = taskDescription;
	}
}
