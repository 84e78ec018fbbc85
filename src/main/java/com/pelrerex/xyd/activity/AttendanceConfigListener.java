/*
 * Receives the attendance-configuration response and stores its attendance settings on the
 * application singleton, where other code can read them. The failure callbacks do nothing, so
 * after any error the configuration stored earlier stays in place.
 */
package com.pelrerex.xyd.activity;

import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.AttendanceConfiguration;
import com.pelrerex.xyd.bean.result.GetAttenddanceConfigurationResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;

class AttendanceConfigListener implements OnResponseListener {

    final MainActivity mainActivity;

    AttendanceConfigListener(MainActivity mainActivity1) {
        mainActivity = mainActivity1;
    }

    @Override
    public void onFailure(String arg0) {

    }

    @Override
    public void OnRequestError(String arg0) {

    }

    @Override
    public void onResponseSucess(int arg0, Object arg1) {
        // The cast assumes the response belongs to the attendance-configuration request; any other
        // result type would throw ClassCastException here.
        AttendanceConfiguration attendSet = ((GetAttenddanceConfigurationResultBean) arg1)
                .getData().getAttendSet();
        XiaoYiDaApplication.getInstance().setAttendanceConfiguration(attendSet);
    }

    @Override
    public void onResponseFail(String arg0) {

    }
}
