/*
 * Holds one approval step of an application as a plain bean: who audits it, whether the step is
 * finished and agreed, the reason and opinion given, the time, and links to the steps before and
 * after it. Every field has only a getter and a setter that store or return the value as it is,
 * with no checks. Ids default to 0, strings to null and flags to false until they are set.
 */
package com.pelrerex.xyd.bean;

/**
 * 审核记录信息
 */
public class ExamineRecordInfo {

    /**
     * Id of this step. previousAuditId and nextAuditId hold ids of the same kind, so callers can
     * walk the chain of steps in either direction from the stored values.
     */
    private long id;
    private long applicationId;
    /**
     * auditPersonId is the person for this step. nextAuditPersonId names whoever acts on the next
     * step, and the two are set separately.
     */
    private long auditPersonId;
    private String auditPersonName;
    /**
     * The four flags isFinish, isAgree, isAudit and isFollow are primitive booleans, so a record
     * that was never filled in reads false for all of them.
     */
    private boolean isFinish;
    private String auditIllustration;     //驳回原因
    private boolean isAgree;             //是否通过
    private long previousAuditId;       //上一个审核id
    private long nextAuditId;            //下一个审核id
    private long nextAuditPersonId;        //下一个审批人id
    /**
     * The time is kept as text. No format is parsed or checked here.
     */
    private String auditTime;             //审批时间
    private boolean isAudit;
    private String comments;              //审批意见
    private boolean isFollow;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(long applicationId) {
        this.applicationId = applicationId;
    }

    public long getAuditPersonId() {
        return auditPersonId;
    }

    public void setAuditPersonId(long auditPersonId) {
        this.auditPersonId = auditPersonId;
    }

    public String getAuditPersonName() {
        return auditPersonName;
    }

    public void setAuditPersonName(String auditPersonName) {
        this.auditPersonName = auditPersonName;
    }

    /**
     * The flag accessors drop the "is" from the setter name: isFinish pairs with setFinish, and
     * the same holds for setAgree, setAudit and setFollow.
     */
    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public String getAuditIllustration() {
        return auditIllustration;
    }

    public void setAuditIllustration(String auditIllustration) {
        this.auditIllustration = auditIllustration;
    }

    public boolean isAgree() {
        return isAgree;
    }

    public void setAgree(boolean agree) {
        isAgree = agree;
    }

    public long getPreviousAuditId() {
        return previousAuditId;
    }

    public void setPreviousAuditId(long previousAuditId) {
        this.previousAuditId = previousAuditId;
    }

    public long getNextAuditId() {
        return nextAuditId;
    }

    public void setNextAuditId(long nextAuditId) {
        this.nextAuditId = nextAuditId;
    }

    public long getNextAuditPersonId() {
        return nextAuditPersonId;
    }

    public void setNextAuditPersonId(long nextAuditPersonId) {
        this.nextAuditPersonId = nextAuditPersonId;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public boolean isAudit() {
        return isAudit;
    }

    public void setAudit(boolean audit) {
        isAudit = audit;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }
}
