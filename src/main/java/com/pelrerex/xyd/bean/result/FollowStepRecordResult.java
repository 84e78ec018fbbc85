package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;

public class FollowStepRecordResult extends JsonBean {

    /**
     * Posted on the addorder tag when not empty.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
