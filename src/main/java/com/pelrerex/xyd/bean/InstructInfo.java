/*
 * Groups one instruction (Dictate) with the people attached to it, its progress entries and the
 * ids of linked essays, as a holder with getters and setters only.
 */
package com.pelrerex.xyd.bean;

import java.util.List;

/**
 * 会议纪要信息
 */
public class InstructInfo {

    /**
     * The lists are stored and returned as the same references that were passed in, so changes
     * made by a caller to a list show up here.
     */
    private List<DictateUsers> dictateUsers;
    private Dictate dictate;
    private List<InstructProgressInfo> schedule;
    /**
     * The linked essay ids are held as one String rather than as a list.
     */
    private String essayIds;

    public List<InstructProgressInfo> getSchedule() {
        return schedule;
    }

    public void setSchedule(List<InstructProgressInfo> schedule) {
        this.schedule = schedule;
    }

    public String getEssayIds() {
        return essayIds;
    }

    public void setEssayIds(String essayIds) {
        this.essayIds = essayIds;
    }

    /**
     * 指示内容
     */
    public Dictate getDictate() {
        return dictate;
    }

    public void setDictate(Dictate dictate) {
        this.dictate = dictate;
    }

    /**
     * 参会人
     */
    public List<DictateUsers> getDictateUsers() {
        return dictateUsers;
    }

    public void setDictateUsers(List<DictateUsers> dictateUsers) {
        this.dictateUsers = dictateUsers;
    }

    /**
     * This is a non-static inner class, so each DictateUsers instance needs an enclosing
     * InstructInfo instance to be created.
     */
    public class DictateUsers {

        private long userId;
        /**
         * dictateId ties this participant to an instruction. userId and userName describe the
         * participant.
         */
        private long dictateId;
        private String userName;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public long getDictateId() {
            return dictateId;
        }

        public void setDictateId(long dictateId) {
            this.dictateId = dictateId;
        }
    }
}
