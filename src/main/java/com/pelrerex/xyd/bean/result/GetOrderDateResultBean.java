/*
 * Holds a plain List of OrderDate entries as data, with no total or wrapper object; unset reads as
 * null.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.OrderDate;

import java.util.List;

public class GetOrderDateResultBean extends JsonBean {

    private List<OrderDate> data;

    public List<OrderDate> getData() {
        return data;
    }

    public void setData(List<OrderDate> data) {
        this.data = data;
    }
}
