/*
 * Tracks phone call state for the contact screen so the app can come back to the front after a
 * call. Ringing records 1 and off-hook records 2 in unusedIndex, and a later idle state acts only
 * if one of those was recorded.
 */
package com.pelrerex.xyd.activity.my;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

class CallStateListener extends PhoneStateListener {
	final ContactInfoActivity activity;

	CallStateListener(ContactInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		// 通话状态改变的回调
		switch (state) {
		// 通话结束后回到空闲状态
		case TelephonyManager.CALL_STATE_IDLE:
			Log.i("tank", "TelephonyManager.CALL_STATE_IDLE");
			// An idle state with nothing recorded, for example the first callback after
			// registering, does nothing.
			if (2 == activity.unusedIndex || 1 == activity.unusedIndex) {
				// Resetting to -1 and unregistering means only the first idle after a call acts.
				// The listener must be registered again to watch another call.
				activity.unusedIndex = -1;
				((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).listen(this, PhoneStateListener.LISTEN_NONE);
				activity.moveTaskToFrontCompat(activity.taskId);
			}
			break;
		// 来电响铃
		case TelephonyManager.CALL_STATE_RINGING:
			activity.unusedIndex = 1;
			break;
		// 拨打电话
		case TelephonyManager.CALL_STATE_OFFHOOK:
			activity.unusedIndex = 2;
			break;
		default:
			break;
		}

		super.onCallStateChanged(state, incomingNumber);
	}
}
