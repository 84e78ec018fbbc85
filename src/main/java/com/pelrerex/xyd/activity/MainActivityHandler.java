/*
 * Handles every message the same way, whatever its what value: it asks MainActivity for a Rong
 * token, then dismisses that activity's loading dialog.
 */
package com.pelrerex.xyd.activity;

import android.os.Handler;
import android.os.Message;

class MainActivityHandler extends Handler {
    final MainActivity activity;

    MainActivityHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg)
    {
        super.handleMessage(msg);
        activity.requestRongToken();

        activity.loadingDialog.dismiss();
    }
}
