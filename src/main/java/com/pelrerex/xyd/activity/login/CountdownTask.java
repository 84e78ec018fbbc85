/*
 * Each run takes one from the registration screen's countdown and posts a tick or finish message
 * to its UI handler, keeping view changes off the timer thread.
 */
package com.pelrerex.xyd.activity.login;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

	final RegisterActivity activity;
	
	CountdownTask(RegisterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.countdown -= 1;
		Message msg = new Message();
		// arg1: 1 = tick with remaining seconds in what, 2 = finished
		if(activity.countdown == 0) {
			msg.arg1 = 2;
		} else {
			msg.arg1 = 1;
			msg.what = activity.countdown;
		}
		activity.uiHandler.sendMessage(msg);
	}
	
}
