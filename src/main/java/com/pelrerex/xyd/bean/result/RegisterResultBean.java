/*
 * Wraps the registration answer: JsonBean's fields plus data, a RegisterInfo that is null until
 * setData runs.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;

/**
 * 注册公司的结果.
 */
public class RegisterResultBean extends JsonBean {
    /**
     * Set by setData; getData returns that same object.
     */
    private RegisterInfo data;

    public RegisterInfo getData() {
        return data;
    }

    public void setData(RegisterInfo data) {
        this.data = data;
    }

    /**
     * The new creator's user id and token, and the new company's id and name.
     */
    public static class RegisterInfo {
        private String userId;
        /**
         * Held as plain text in the bean; nothing in this class stores it anywhere else or
         * refreshes it.
         */
        private String token;
        /**
         * Kept as a string, like userId, so no number parsing or range check happens in this
         * class.
         */
        private String id;
        private String orgName;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }
    }
}
