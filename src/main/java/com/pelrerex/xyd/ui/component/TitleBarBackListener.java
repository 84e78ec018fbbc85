/*
 * Default left-button handler for TitleBar. A click finishes the bound Activity only when it came
 * from the left button, that button is tagged Style.BACK and bindActivity has been called.
 */
package com.pelrerex.xyd.ui.component;

import android.view.View;

import com.pelrerex.xyd.R;

class TitleBarBackListener implements View.OnClickListener {

    final TitleBar titleBar;

    TitleBarBackListener(TitleBar titlebar) {
        titleBar = titlebar;
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_btn_left && (Integer) v.getTag() == TitleBar.Style.BACK
                && titleBar.mBindActivity != null)
            titleBar.mBindActivity.finish();
    }
}
