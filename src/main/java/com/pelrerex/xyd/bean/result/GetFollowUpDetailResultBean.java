/*
 * Wraps one TrackRecordInfo as data, a different type from the TrackItemInfo rows in
 * CrmFollowStepsResult.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.TrackRecordInfo;

public class GetFollowUpDetailResultBean extends JsonBean {

    private TrackRecordInfo data;

    public TrackRecordInfo getData() {
        return data;
    }

    public void setData(TrackRecordInfo data) {
        this.data = data;
    }
}
