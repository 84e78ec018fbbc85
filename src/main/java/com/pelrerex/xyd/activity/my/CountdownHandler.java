/*
 * Drives the verification code button of the password change screen from countdown messages.
 * During the countdown it greys out and locks the button with the seconds left, and at the end it
 * restores the button.
 */
package com.pelrerex.xyd.activity.my;

import android.os.Handler;
import android.os.Message;

import com.pelrerex.xyd.R;

class CountdownHandler extends Handler {
	final AlterPasswordActivity activity;

	CountdownHandler(AlterPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// arg1: 1 倒计时中（what 为剩余秒数），2 倒计时结束
		switch (msg.arg1) {
		case 1:
			activity.codeButton.setTextColor(activity.getResources().getColor(R.color.grey_828282));
			activity.codeButton.setBackgroundResource(R.drawable.shape_coner_white_bg);
			// For example, what = 30 shows "30s".
			activity.codeButton.setText(msg.what + "s");
			activity.codeButton.setClickable(false);
			break;
		case 2:
			// Cancelling the timer task stops further tick messages. Messages with any arg1 other
			// than 1 or 2 are ignored.
			activity.timerTask.cancel();
			activity.codeButton.setEnabled(true);
			activity.codeButton.setClickable(true);
			activity.codeButton.setText(R.string.resend_authcode);
			activity.codeButton.setTextColor(activity.getResources().getColor(R.color.blue_4297F3));
			activity.codeButton.setBackgroundResource(R.drawable.shape_coner_blue_frame);
			break;
		}

	}
}
