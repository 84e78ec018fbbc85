/*
 * Handles the contacts-list response. On success it counts the load, records the current time as
 * the last load time, and hands a ContactResultBean to the activity's ContactsSyncThread while a
 * loading dialog is shown. On any failure it goes straight on to request the IM token.
 */
package com.pelrerex.xyd.activity;

import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.result.ContactResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

//通迅录获取监听器
class ContactsLoadListener implements OnResponseListener {
    final MainActivity mainActivity;

    ContactsLoadListener(MainActivity mainActivity1) {
        mainActivity = mainActivity1;
    }

    @Override
    public void onResponseSucess(int arg0, Object arg1) {// 获取到通迅录后保存到本地数据库
        // The load counter is incremented on every successful response, even when the payload
        // turns out not to be a ContactResultBean.
        int loadTime = XiaoYiDaApplication.getInstance().getLoadContactWhichTime();
        loadTime++;
        XiaoYiDaApplication.getInstance().setLoadContactWhichTime(loadTime);
        Calendar c = Calendar.getInstance();
        // The time is stored as text in yyyy-MM-dd HH:mm:ss form, in the device's default time
        // zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowTime = simpleDateFormat.format(new Date());
        XiaoYiDaApplication.getInstance().setLastLoadContactsTime(nowTime);
        if (arg1 instanceof ContactResultBean) {
            ContactResultBean result = (ContactResultBean) arg1;
            // The dialog is shown before the sync thread starts, so the user waits while contacts
            // are written on the background thread.
            mainActivity.loadingDialog.show();
            mainActivity.new ContactsSyncThread(result).start();
        }
    }

    @Override
    public void onResponseFail(String arg0) {
        // A failed contacts load does not stop startup: the token request still runs, so messaging
        // can connect.
        mainActivity.requestRongToken();
    }

    @Override
    public void onFailure(String arg0) {
        mainActivity.requestRongToken();
    }

    @Override
    public void OnRequestError(String arg0) {
        mainActivity.requestRongToken();
    }
}
