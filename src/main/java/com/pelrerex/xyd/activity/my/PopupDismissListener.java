/*
 * When the popup closes, sets the activity window's alpha back to 1.0 so the window is fully
 * opaque again.
 */
package com.pelrerex.xyd.activity.my;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * popup窗口消失监听器
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ChooseUserHeadimgActivity activity;

    PopupDismissListener(ChooseUserHeadimgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams wl = activity.getWindow().getAttributes();
        wl.alpha = 1.0f;
        // setAttributes is needed because changing the fetched LayoutParams alone does not update
        // the window.
        activity.getWindow().setAttributes(wl);
    }
}
