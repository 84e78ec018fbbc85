/*
 * Holds attendance reminder settings as strings: work days, ring and vibration flags, and in and
 * out reminder switches with their times. The fields are public, so code can bypass the accessors
 * and read or write them directly.
 */
package com.pelrerex.xyd.bean;

public class AttendanceMsg {
    /**
     * Every flag and time is a String, so callers compare or parse the text themselves, and an
     * unset field is null.
     */
    public String workDays;
    public String isRing;
    public String isVibration;
    public String isInRemind;
    public String inRemindTime;
    public String isOutRemind;
    public String outRemindTime;

    public String getWorkDays() {
        return workDays;
    }

    public void setWorkDays(String workDays) {
        this.workDays = workDays;
    }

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
}
