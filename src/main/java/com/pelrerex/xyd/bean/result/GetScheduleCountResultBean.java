/*
 * Wraps one ScheduleCount object as data rather than a bare number; getData() is null until set.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.ScheduleCount;

public class GetScheduleCountResultBean extends JsonBean {
    private ScheduleCount data;

    public ScheduleCount getData() {
        return data;
    }

    public void setData(ScheduleCount data) {
        this.data = data;
    }
}
