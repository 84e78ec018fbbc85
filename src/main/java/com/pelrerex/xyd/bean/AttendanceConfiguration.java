/*
 * Carries attendance settings as four strings: on-duty and off-duty times, work days and a camera
 * flag. Nothing here parses or validates them, and callers read and write them through plain
 * accessors.
 */
package com.pelrerex.xyd.bean;

public class AttendanceConfiguration {
    /**
     * Field names start with a capital letter, so each setter can assign to its field by name
     * without using this.
     */
    private String IsOpenCamera;
    private String OffdutyTime;
    private String OndutyTime; 
    private String WorkDays;

    

    public String getWorkDays() {
        return WorkDays;
    }

    public void setWorkDays(String workDays) {
        WorkDays = workDays;
    }


    public String getOffdutyTime() {
        return OffdutyTime;
    }

    public void setOffdutyTime(String offdutyTime) {
        OffdutyTime = offdutyTime;
    }
    
    public String getOndutyTime() {
        return OndutyTime;
    }

    public void setOndutyTime(String ondutyTime) {
        OndutyTime = ondutyTime;
    }

    public String getIsOpenCamera() {
        return IsOpenCamera;
    }

    public void setIsOpenCamera(String isOpenCamera) {
        IsOpenCamera = isOpenCamera;
    }

}
