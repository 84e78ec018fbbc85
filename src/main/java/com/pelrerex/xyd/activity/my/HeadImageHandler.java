/*
 * Runs when the image scan reports back, whatever the message holds: it closes the progress
 * dialog, binds the scanned data to the views, then builds the folder popup.
 */
package com.pelrerex.xyd.activity.my;

import android.os.Handler;
import android.os.Message;

/**
 * 处理图片的handler
 */
class HeadImageHandler extends Handler {
    final ChooseUserHeadimgActivity activity;

    HeadImageHandler(ChooseUserHeadimgActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.mProgressDialog.dismiss();
        // 为View绑定数据
        activity.data2View(false);
        // 初始化展示文件夹的popupWindw
        activity.initListDirPopupWindw();
    }
}
