/*
 * Wraps one AttendanceMsg object directly as data, with no inner class or paging fields.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.AttendanceMsg;
import com.pelrerex.xyd.bean.JsonBean;

public class GetAttendMsgResultBean extends JsonBean {
    private AttendanceMsg data;

    public AttendanceMsg getData() {
        return data;
    }

    public void setData(AttendanceMsg data) {
        this.data = data;
    }
}
