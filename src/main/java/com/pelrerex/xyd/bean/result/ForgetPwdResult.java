/*
 * Holds a reply whose data pairs a PersonInfo with a token string, reached through
 * getData().getToken() and getData().getUserInfo().
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.PersonInfo;

public class ForgetPwdResult extends JsonBean {

    private ForgetPwdData data;

    public ForgetPwdData getData() {
        return data;
    }

    public void setData(ForgetPwdData data) {
        this.data = data;
    }

    public class ForgetPwdData {
        private PersonInfo userInfo;

        /**
         * Stored as a plain String with no checks; it stays null until setToken runs.
         */
        private String token; //Token


        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public PersonInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(PersonInfo userInfo) {
            this.userInfo = userInfo;
        }
    }
}
