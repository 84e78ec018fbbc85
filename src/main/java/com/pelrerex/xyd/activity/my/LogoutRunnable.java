/*
 * Logs out by opening the login screen with action "logout", playing the slide transition,
 * dismissing the confirm dialog and finishing the activity owned by the LogoutConfirmListener.
 */
package com.pelrerex.xyd.activity.my;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.login.LoginActivity;

/**
 * 退出登录的线程
 */
class LogoutRunnable implements Runnable {
    final LogoutConfirmListener parent;
    private final DialogInterface dialog;

    LogoutRunnable(LogoutConfirmListener systemsetactivity, DialogInterface dialog) {
        parent = systemsetactivity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Intent intent = new Intent(parent.activity, LoginActivity.class);
        intent.setAction("logout");
        parent.activity.startActivity(intent);
        // overridePendingTransition has to follow startActivity to apply to this screen change.
        parent.activity.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        dialog.dismiss();
        parent.activity.finish();
    }
}
