/*
 * Handles the update dialog's buttons for VersionCheckListener: statuses 6 and 7 close every page
 * through the application, and any other status does nothing.
 */
package com.pelrerex.xyd.activity;

import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.umeng.update.UmengDialogButtonListener;

class VersionCheckButtonListener implements UmengDialogButtonListener {
    final VersionCheckListener listener;

    VersionCheckButtonListener(VersionCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(int status) {
        // 不立即更新则关闭所有页面
        switch (status) {
        case 6:
            XiaoYiDaApplication.getInstance().finishAll();
            break;
        case 7:
            XiaoYiDaApplication.getInstance().finishAll();
            break;
        }
    }
}
