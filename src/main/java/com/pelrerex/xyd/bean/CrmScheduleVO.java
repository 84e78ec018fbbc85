/*
 * Carries a schedule entry: deadline and remind time as text, an importance flag, a participant
 * string and a task description, all through plain accessors with no parsing.
 */
package com.pelrerex.xyd.bean;

public class CrmScheduleVO {

	private String deadline;
	
	private String remindTime;
	
	/**
	 * This primitive flag defaults to false, and with isImportant()/setImportant() bean tools see
	 * a property named important.
	 */
	private boolean isImportant;
	
	private String participant;
	
	private String taskDescription;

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
