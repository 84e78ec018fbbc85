/*
 * Holds the editable fields of a schedule entry for a save request whose path getUrl returns as a
 * constant. It uses the same path as NewScheduleRequestBean but carries an entry id and a numeric
 * client id instead of a deadline.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo		编辑日程
 *
 */
public class EditScheduleRequestBean {

	private String url;

	private String remindTime;

	private boolean isImportant;

	private String participant;

	private String taskDescription;

	/**
	 * clientId and id are primitive longs, so either reads as 0 until it is set.
	 */
	private long clientId;

	private long id;

	public long getId() {
		return id;
	}

	public long getClientId() {
		return clientId;
	}

	public void setClientId(long clientId) {
		this.clientId = clientId;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUrl() {
		return "crm/CrmSchedule/save";
	}

	public void setUrl(String url) {
		this.url = url;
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
