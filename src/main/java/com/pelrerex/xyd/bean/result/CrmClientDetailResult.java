/*
 * Wraps one ClientDetailBackInfo as data with no nesting; getData() returns null until setData
 * runs.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.ClientDetailBackInfo;
import com.pelrerex.xyd.bean.JsonBean;

public class CrmClientDetailResult extends JsonBean {

    private ClientDetailBackInfo data;

    public ClientDetailBackInfo getData() {
        return data;
    }

    public void setData(ClientDetailBackInfo data) {
        this.data = data;
    }

}
