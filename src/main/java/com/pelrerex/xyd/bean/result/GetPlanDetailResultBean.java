/*
 * Wraps one PlanInfo as data, read through getData() and null until set.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.PlanInfo;

public class GetPlanDetailResultBean extends JsonBean {
    private PlanInfo data;

    public PlanInfo getData() {
        return data;
    }

    public void setData(PlanInfo data) {
        this.data = data;
    }
}
