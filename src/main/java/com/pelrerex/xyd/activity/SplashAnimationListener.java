/*
 * Runs when the splash animation ends and routes by the saved login token. A non-empty token opens
 * MainActivity, and an empty one opens LoginActivity. The splash activity finishes in both cases,
 * so pressing back does not return to it.
 */
package com.pelrerex.xyd.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.animation.Animation;

import com.pelrerex.xyd.activity.login.LoginActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;

class SplashAnimationListener implements Animation.AnimationListener {

    final StartActivity splashActivity;

    SplashAnimationListener(StartActivity startActivity) {
        splashActivity = startActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // TextUtils.isEmpty treats null and the empty string alike, so both go to the login
        // screen.
        if (!TextUtils.isEmpty(XiaoYiDaApplication.getInstance().getToken())) {
            Intent intent = new Intent(splashActivity,
                    MainActivity.class);
            splashActivity.startActivity(intent);
            splashActivity.finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(splashActivity,
                    LoginActivity.class);
            splashActivity.startActivity(intent);
            splashActivity.finish();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
