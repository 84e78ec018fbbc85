/*
 * Holds a plain List of KPIItemInfo as data, with no paging; null, not empty, until set.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.entity.KPIItemInfo;

import java.util.List;

public class KpiResultBean extends JsonBean {
    private List<KPIItemInfo> data;

    public List<KPIItemInfo> getData() {
        return data;
    }

    public void setData(List<KPIItemInfo> data) {
        this.data = data;
    }
}
