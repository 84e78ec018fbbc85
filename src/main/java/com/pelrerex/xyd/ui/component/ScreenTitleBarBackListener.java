/*
 * Default left-button handler for ScreenTitleBar: it finishes the bound Activity only when the
 * click came from the left button, that button's tag holds Style.BACK and bindActivity has been
 * called. The id check comes first, so the tag is read only for the left button.
 */
package com.pelrerex.xyd.ui.component;

import android.view.View;

import com.pelrerex.xyd.R;

class ScreenTitleBarBackListener implements View.OnClickListener {

    final ScreenTitleBar titleBar;

    ScreenTitleBarBackListener(ScreenTitleBar screentitlebar) {
        titleBar = screentitlebar;
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.screen_title_btn_left && (Integer) v.getTag() == ScreenTitleBar.Style.BACK
                && titleBar.mBindActivity != null)
            titleBar.mBindActivity.finish();
    }
}
