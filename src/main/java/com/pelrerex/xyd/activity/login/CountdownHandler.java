/*
 * Updates the forgot-password screen's send-code button from countdown messages. arg1 1 greys the
 * button, makes it unclickable and shows the seconds left from what, so what 42 shows "42s". arg1
 * 2 cancels the activity's countdown task and restores a clickable resend button.
 */
package com.pelrerex.xyd.activity.login;

import android.os.Handler;
import android.os.Message;

import com.pelrerex.xyd.R;

class CountdownHandler extends Handler {

	CountdownHandler(ForgetPwdActivity activity){
		this.activity = activity;
	}
	
	final ForgetPwdActivity activity;
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.arg1) {
		case 1:
			activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.grey_828282));
			activity.sendCodeButton.setBackgroundResource(R.drawable.shape_coner_white_bg);
			activity.sendCodeButton.setText(msg.what+"s");
			activity.sendCodeButton.setClickable(false);
			break;
		case 2:
			// Cancelling first stops later ticks from greying the button again after it is reset.
			activity.countdownTask.cancel();
			activity.sendCodeButton.setEnabled(true);
			activity.sendCodeButton.setClickable(true);
			activity.sendCodeButton.setText(R.string.resend_authcode);
			activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.blue_4297F3));
			activity.sendCodeButton.setBackgroundResource(R.drawable.shape_coner_blue_frame);
			break;
		}
	}
}
