/*
 * Wraps one ScheduleInfo as data with no nesting or paging; null until setData runs.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.ScheduleInfo;

public class GetScheduleDetailResultBean extends JsonBean {
    private ScheduleInfo data;

    public ScheduleInfo getData() {
        return data;
    }

    public void setData(ScheduleInfo data) {
        this.data = data;
    }
}
