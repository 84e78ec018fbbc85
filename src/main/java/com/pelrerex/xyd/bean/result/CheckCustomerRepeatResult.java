package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;

public class CheckCustomerRepeatResult extends JsonBean {

    /**
     * True when the short name already exists in the province.
     */
    private boolean data;

    public boolean getData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
