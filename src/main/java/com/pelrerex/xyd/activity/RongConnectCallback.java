/*
 * Callback for connecting to the Rong IM server with the fetched token. On success it registers
 * the activity's IM listeners, posts an init event, caches the current user's info, then posts the
 * conversation-list init event. A connect error requests a new token, which leads back through
 * RongYunTokenListener. An incorrect token only shows a toast.
 */
package com.pelrerex.xyd.activity;

import android.net.Uri;
import android.widget.Toast;

import com.pelrerex.xyd.base.XiaoYiDaApplication;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import org.simple.eventbus.EventBus;

//融云连接回调
class RongConnectCallback extends RongIMClient.ConnectCallback {

    final RongYunTokenListener tokenListener;

    RongConnectCallback(RongYunTokenListener rongYunTokenListener) {
        tokenListener = rongYunTokenListener;
    }


    @Override
    public void onSuccess(String arg0) {
        onConnected(arg0);
    }

    public void onConnected(String arg0) {
        // The listeners are registered first, before either event is posted.
        tokenListener.mainActivity.initRongIMListeners();
        EventBus.getDefault().post(1, "com.pelrerex.xyd.im.rongcound.init");
        // The current user's numeric id becomes a String by concatenation with an empty string.
        // The name and icon come from the stored person info, and the icon path is resolved
        // through getFileUrl.
        RongIM.getInstance().refreshUserInfoCache(
                new UserInfo(XiaoYiDaApplication.getInstance()
                        .getPersonInfo().getId()
                        + "", XiaoYiDaApplication.getInstance()
                        .getPersonInfo().getName(), Uri
                        .parse(XiaoYiDaApplication.getInstance().getFileUrl(
                                XiaoYiDaApplication.getInstance()
                                        .getPersonInfo().getIconUrl()))));
        EventBus.getDefault().post(1, "com.pelrerex.xyd.converlist.listener.init");
    }

    @Override
    public void onError(RongIMClient.ErrorCode arg0) {
        // Each connect error starts a fresh token fetch, which connects again; this code sets no
        // limit on retries.
        tokenListener.mainActivity.requestRongToken();
    }

    @Override
    public void onTokenIncorrect() {
        try {
            // The try block keeps any exception from the toast, for example one raised when the
            // activity is gone, from leaving the callback.
            Toast.makeText(tokenListener.mainActivity, "消息服务连接失败",
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

}
