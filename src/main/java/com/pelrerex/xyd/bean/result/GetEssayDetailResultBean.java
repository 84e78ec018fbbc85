/*
 * Wraps one EssayInfo as data, a different type from the EssayItemInfo used in essay list rows.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.EssayInfo;
import com.pelrerex.xyd.bean.JsonBean;

public class GetEssayDetailResultBean extends JsonBean {
    private EssayInfo data;

    public EssayInfo getData() {
        return data;
    }

    public void setData(EssayInfo data) {
        this.data = data;
    }
}
