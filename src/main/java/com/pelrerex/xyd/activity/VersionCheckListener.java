/*
 * Acts on the server's version-check response. When NeedUpdate is not Yes, nothing happens.
 * Updatelabel 1 offers an optional update. Updatelabel 0 sets up a forced update, and its button
 * and dismiss callbacks close the app. For the xyd flavor the activity shows its own update
 * dialog, filled in from the response; other flavors take the optional case through
 * checkAppUpdate.
 */
package com.pelrerex.xyd.activity;

import android.text.TextUtils;

import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.result.VersionResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ListUtils;
import com.umeng.update.UmengDialogButtonListener;

//版本回调监听器
class VersionCheckListener implements OnResponseListener {

    final MainActivity mainActivity;

    VersionCheckListener(MainActivity mainActivity1) {
        mainActivity = mainActivity1;
    }
    /**
     * Updatelabel=0：强制更新，Updatelabel=1：提示更新
     */
    @Override
    public void onResponseSucess(int arg0, Object arg1) {
        if (arg1 instanceof VersionResultBean) {
            VersionResultBean result = (VersionResultBean) arg1;// 获取版本号等信息
            // A missing data object or version-info object ends the handler, so none of the later
            // getters run on null.
            if (result.getData() == null) {
                return;
            }
            if (result.getData().getLatestVersionInfo() == null) {
                return;
            }

            // Only the exact string Yes starts an update. Because equals is called on the literal,
            // a null value counts as no update.
            if (!"Yes".equals(result.getData().getNeedUpdate())) { // 没有新版本 就什么都
                // 不做

            } else if (result.getData().getLatestVersionInfo().getUpdatelabel()
                    .equals("1")) { // 提示更新

                // Only the xyd flavor builds its own info object and dialog; every other flavor
                // calls checkAppUpdate instead.
                if (ListUtils.getAppFlavor(mainActivity).equals("xyd")) {
                    com.umeng.update.m info = new com.umeng.update.m(null);
                    info.c_3 = result.getData().getLatestVersionInfo().getVersion();
                    // An empty or null description from the server is replaced by a placeholder
                    // text.
                    info.b = TextUtils.isEmpty(result.getData().getLatestVersionInfo().getInformation())?"无":result.getData().getLatestVersionInfo().getInformation();
                    info.i = "未知";
                    info.j = false;
                    info.a_5 = true;
                    // The download address joins a fixed base with the relative path taken from
                    // the response.
                    info.d = "http://api.app.example/"
                            + result.getData().getAppDownLoadURL();
                    mainActivity.showUpdateDialog(info);
                } else {
                    mainActivity.checkAppUpdate();
                }

            } else if (result.getData().getLatestVersionInfo().getUpdatelabel()
                    .equals("0")) { // 强制更新

                com.umeng.update.b.a();
                com.umeng.update.b.d(true);
                com.umeng.update.b
                        .c(mainActivity);
                com.umeng.update.b
                        .b(mainActivity);
                com.umeng.update.m info = new com.umeng.update.m(null);
                info.c_3 = result.getData().getLatestVersionInfo().getVersion();
                // In the forced branch, the message is fixed text instead of the server's
                // description.
                info.b = "检测到有新的版本，忽略将退出。";
                info.i = "未知";
                info.j = false;
                info.a_5 = true;
                // Outside the xyd flavor this branch shows no dialog of its own; it only registers
                // the two callbacks below.
                if (ListUtils.getAppFlavor(mainActivity).equals("xyd")) {
                    info.d = "http://api.app.example/"
                            + result.getData().getAppDownLoadURL();
                    mainActivity.showUpdateDialog(info);
                }
                com.umeng.update.b
                        .a(new UmengDialogButtonListener() {

                            @Override
                            public void onClick(int arg0) {
                                // Button code 7 finishes every activity through the application;
                                // all other codes are ignored.
                                if (arg0 == 7) {
                                    XiaoYiDaApplication
                                            .getInstance().finishAll();
                                }
                            }
                        });
                // The dismiss listener finishes the main activity on code 6 or 7.
                com.umeng.update.b
                        .a(new UpdateDismissListener(this));

            }
        }

    }

    /**
     * Failures of the version request are ignored, so startup goes on without an update prompt.
     */
    @Override
    public void onResponseFail(String arg0) {

    }

    @Override
    public void onFailure(String arg0) {

    }

    @Override
    public void OnRequestError(String arg0) {

    }
}
