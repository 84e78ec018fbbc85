package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;

/**
 * 融云 token of the current user.
 */
public class RongYunTokenResult extends JsonBean {
    private RongYunToken data;

    public RongYunToken getData() {
        return data;
    }

    public void setData(RongYunToken data) {
        this.data = data;
    }

    /**
     * The IM token and the user id it belongs to.
     */
    public static class RongYunToken {
        private String token;
        private String userId;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
