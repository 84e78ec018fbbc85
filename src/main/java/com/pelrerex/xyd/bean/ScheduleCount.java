/*
 * Carries counts for four kinds of schedule items: instructions, messages, follow-ups and
 * approvals. Each kind has a pair of values, a total and the part still pending. The fields are
 * plain longs that start at 0, and nothing here keeps the pending count at or below the total.
 */
package com.pelrerex.xyd.bean;

/**
 * 日程日程条数信息
 */
public class ScheduleCount {

    /**
     * Each "Do" field holds the pending count and each "All" field holds the total. For example,
     * dictateDo 3 with dictateAll 10 means 3 of 10 instructions are not yet carried out.
     */
    private long dictateDo;
    private long dictateAll;
    private long messageDo;
    private long messageAll;
    private long followDo;
    private long followAll;
    /**
     * auditDo counts approvals not yet handled, out of auditAll.
     */
    private long auditDo;
    private long auditAll;

    /**
     * 审批总共条数
     */
    public long getAuditAll() {
        return auditAll;
    }

    public void setAuditAll(long auditAll) {
        this.auditAll = auditAll;
    }

    /**
     * 审批未审批条数
     */
    public long getAuditDo() {
        return auditDo;
    }

    public void setAuditDo(long auditDo) {
        this.auditDo = auditDo;
    }

    /**
     * 指示总共条数
     */
    public long getDictateAll() {
        return dictateAll;
    }

    public void setDictateAll(long dictateAll) {
        this.dictateAll = dictateAll;
    }

    /**
     * 指示未执行条数
     */
    public long getDictateDo() {
        return dictateDo;
    }

    public void setDictateDo(long dictateDo) {
        this.dictateDo = dictateDo;
    }

    /**
     * 跟进总共条数
     */
    public long getFollowAll() {
        return followAll;
    }

    public void setFollowAll(long followAll) {
        this.followAll = followAll;
    }

    /**
     * 跟进未跟进条数
     */
    public long getFollowDo() {
        return followDo;
    }

    public void setFollowDo(long followDo) {
        this.followDo = followDo;
    }

    /**
     * 消息总共条数
     */
    public long getMessageAll() {
        return messageAll;
    }

    public void setMessageAll(long messageAll) {
        this.messageAll = messageAll;
    }

    /**
     * 消息未查看条数
     */
    public long getMessageDo() {
        return messageDo;
    }

    public void setMessageDo(long messageDo) {
        this.messageDo = messageDo;
    }
}
