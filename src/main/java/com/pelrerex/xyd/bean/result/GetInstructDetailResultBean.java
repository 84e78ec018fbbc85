/*
 * Wraps one InstructInfo as data, while InstructListItemResultBean lists InstructListItemInfo
 * rows.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.InstructInfo;
import com.pelrerex.xyd.bean.JsonBean;

public class GetInstructDetailResultBean extends JsonBean {
    private InstructInfo data;

    public InstructInfo getData() {
        return data;
    }

    public void setData(InstructInfo data) {
        this.data = data;
    }
}
