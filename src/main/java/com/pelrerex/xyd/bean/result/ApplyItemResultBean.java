/*
 * Holds a plain list of apply items as data, with no total or nesting; getData() returns null, not
 * an empty list, when unset.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.ApplyItemInfo;
import com.pelrerex.xyd.bean.JsonBean;

import java.util.List;

public class ApplyItemResultBean extends JsonBean {
    private List<ApplyItemInfo> data;

    public List<ApplyItemInfo> getData() {
        return data;
    }

    public void setData(List<ApplyItemInfo> data) {
        this.data = data;
    }
}
