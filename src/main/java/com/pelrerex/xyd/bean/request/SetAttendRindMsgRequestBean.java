/*
 * Carries attendance reminder settings to the path getUrl returns: work days, ring and vibration
 * switches, and clock-in and clock-out reminder switches, each with a time. Every setting is a
 * string, so flags and times go out in whatever text form the caller chooses.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo 设置考勤提醒
 * 
 */
public class SetAttendRindMsgRequestBean {

	private String url;

	public String getUrl() {
		return "cm/cmWorkAttendance/setWorkAttendance";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getWorkDays() {
		return workDays;
	}

	public void setWorkDays(String workDays) {
		this.workDays = workDays;
	}

	/**
	 * These fields are public and also have getters and setters, so code can change them directly
	 * without going through the setters.
	 */
	public String workDays;

	public String getIsRing() {
		return isRing;
	}

	public void setIsRing(String isRing) {
		this.isRing = isRing;
	}

	public String getIsVibration() {
		return isVibration;
	}

	public void setIsVibration(String isVibration) {
		this.isVibration = isVibration;
	}

	public String getIsInRemind() {
		return isInRemind;
	}

	public void setIsInRemind(String isInRemind) {
		this.isInRemind = isInRemind;
	}

	public String getInRemindTime() {
		return inRemindTime;
	}

	public void setInRemindTime(String inRemindTime) {
		this.inRemindTime = inRemindTime;
	}

	public String getIsOutRemind() {
		return isOutRemind;
	}

	public void setIsOutRemind(String isOutRemind) {
		this.isOutRemind = isOutRemind;
	}

	public String getOutRemindTime() {
		return outRemindTime;
	}

	public void setOutRemindTime(String outRemindTime) {
		this.outRemindTime = outRemindTime;
	}

	public String isRing;

	public String isVibration;

	public String isInRemind;

	public String inRemindTime;

	public String isOutRemind;

	public String outRemindTime;

}
