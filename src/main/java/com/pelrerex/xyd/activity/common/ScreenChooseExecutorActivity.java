/*
 * Reuses ChooseExecutorActivity's screen as a side panel. After the parent builds it, the window
 * is given full height and 80% of the display width, pinned to the right with a light dim behind
 * it, and the title bar is restyled and retitled.
 */
package com.pelrerex.xyd.activity.common;

import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

public class ScreenChooseExecutorActivity extends ChooseExecutorActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setWhiteStyleTitleBar();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // A 720-pixel-wide display gives a 576-pixel panel; the int cast drops any fraction.
        params.width = (int)(display.getWidth()*0.8);
        params.alpha = 1.0f;
        params.dimAmount = 0.2f;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.RIGHT);
        titleBar.setTitle("选择员工");
    }
}
