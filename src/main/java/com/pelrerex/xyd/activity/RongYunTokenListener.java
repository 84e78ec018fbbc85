/*
 * First step of IM login: on a token response it stores the token on the application and connects
 * using a RongConnectCallback tied to this listener. Every failure path calls requestRongToken
 * again, so failures repeat the request without limit.
 */
package com.pelrerex.xyd.activity;

import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.result.RongYunTokenResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;

import io.rong.imkit.RongIM;

//融云token回调监听器
class RongYunTokenListener implements OnResponseListener {
    final MainActivity mainActivity;

    RongYunTokenListener(MainActivity mainActivity1) {
        mainActivity = mainActivity1;
    }

    @Override
    public void onResponseSucess(int arg0, Object arg1) {// 获取到token之后连接融云服务器
        RongYunTokenResult result = (RongYunTokenResult) arg1;
        XiaoYiDaApplication.getInstance().setRongyunToken(
                result.getData().getToken());
        // Passing this lets the connect callback reach the main activity through the mainActivity
        // field.
        RongIM.connect(result.getData().getToken(),new RongConnectCallback(this));
    }

    @Override
    public void onResponseFail(String arg0) {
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
