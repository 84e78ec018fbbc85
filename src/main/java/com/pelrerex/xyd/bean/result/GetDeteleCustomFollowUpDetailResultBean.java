/*
 * Wraps one TrackDeteleCustomRecordInfo as data, with no nesting; getData() stays null until
 * setData is called.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.TrackDeteleCustomRecordInfo;

public class GetDeteleCustomFollowUpDetailResultBean extends JsonBean {

    private TrackDeteleCustomRecordInfo data;

    public TrackDeteleCustomRecordInfo getData() {
        return data;
    }

    public void setData(TrackDeteleCustomRecordInfo data) {
        this.data = data;
    }
}
