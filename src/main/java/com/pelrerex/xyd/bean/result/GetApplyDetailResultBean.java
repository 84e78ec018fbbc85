/*
 * Wraps a single ApplyInfo as data, unlike ApplyItemResultBean, which holds a list of
 * ApplyItemInfo.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.ApplyInfo;
import com.pelrerex.xyd.bean.JsonBean;

public class GetApplyDetailResultBean extends JsonBean {
    private ApplyInfo data;

    public ApplyInfo getData() {
        return data;
    }

    public void setData(ApplyInfo data) {
        this.data = data;
    }
}
