/*
 * Models one step in an audit chain for an application: who audits it, their notes and comments,
 * when it happened, and whether it is finished or agreed. Steps refer to their neighbours only
 * through the previous and next audit ids and the next auditor's id. Walking the chain therefore
 * means looking each id up elsewhere.
 */
package com.pelrerex.xyd.bean;

public class AuditInfo {
    private long id;

    private long applicationId;

    private long auditPersonId;

    private String auditPersonName;

    private String auditIllustration;

    /**
     * This and isAgree are Boolean wrappers rather than boolean, so they can be null when unset,
     * and unboxing a null one into a boolean throws NullPointerException.
     */
    private Boolean isFinish;

    private Boolean isAgree;

    /**
     * Links to the neighbouring audit records by id; as primitive longs they read 0 when never
     * set.
     */
    private long previousAuditId;

    private long nextAuditId;

    private long nextAuditPersonId;

    private String comments;

    private String auditTime;

    /**
     * These primitive flags default to false, and their accessors follow the isAudit()/setAudit()
     * bean pattern, so bean tools see properties named audit and follow.
     */
    private boolean isAudit;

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

    public Boolean getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(Boolean isFinish) {
        this.isFinish = isFinish;
    }

    public String getAuditIllustration() {
        return auditIllustration;
    }

    public void setAuditIllustration(String auditIllustration) {
        this.auditIllustration = auditIllustration;
    }

    public Boolean getIsAgree() {
        return isAgree;
    }

    public void setIsAgree(Boolean isAgree) {
        this.isAgree = isAgree;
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
