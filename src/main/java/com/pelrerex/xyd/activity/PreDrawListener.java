/*
 * Before each draw, it calls the tab bar's finishAdd with the exact screen width and 0. Returning
 * true lets the draw go ahead.
 */
package com.pelrerex.xyd.activity;

import android.view.ViewTreeObserver;

import com.pelrerex.xyd.base.Config;

//绘制前监听
class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MainActivity mainActivity;

    PreDrawListener(MainActivity mainActivity1) {
        mainActivity = mainActivity1;
    }

    @Override
    public boolean onPreDraw() {
        mainActivity.tabBar.finishAdd(Config.EXACT_SCREEN_WIDTH, 0);
        return true;
    }
}
