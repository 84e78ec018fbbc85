/*
 * The payload is one CrmConfigInfos object, not a list, held as data and null until set.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.CrmConfigInfos;
import com.pelrerex.xyd.bean.JsonBean;

public class CrmConfigListResult extends JsonBean {

    private CrmConfigInfos data;

    public CrmConfigInfos getData() {
        return data;
    }

    public void setData(CrmConfigInfos data) {
        this.data = data;
    }
}
