/*
 * Wraps one AnnounceInfo as data with no nesting; getData() returns null until setData runs.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.AnnounceInfo;
import com.pelrerex.xyd.bean.JsonBean;

public class GetAnnounceDetailResultBean extends JsonBean {
    private AnnounceInfo data;

    public AnnounceInfo getData() {
        return data;
    }

    public void setData(AnnounceInfo data) {
        this.data = data;
    }
}
