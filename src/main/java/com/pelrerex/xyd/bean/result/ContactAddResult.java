package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;

public class ContactAddResult extends JsonBean {

    /**
     * The id the server gave the saved contact.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
