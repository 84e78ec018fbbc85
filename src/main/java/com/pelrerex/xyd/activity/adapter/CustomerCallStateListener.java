/*
 * Tracks phone call state in the adapter's selectedPosition field: ringing stores 1 and off-hook
 * stores 2. When the state returns to idle after either of these, it resets the field to -1. It
 * then stops listening for call state and brings the adapter's saved task back to the front.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

class CustomerCallStateListener extends PhoneStateListener {

    CustomerCallStateListener(CustomerContactItemAdaper customerContactItemAdaper) {
		this.adapter = customerContactItemAdaper;
	}

	private final CustomerContactItemAdaper adapter;

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
            Log.i("tank", "TelephonyManager.CALL_STATE_IDLE");
            // An idle state with no ringing or off-hook before it, such as the first callback
            // after registering, changes nothing.
            if (adapter.selectedPosition == 2 || adapter.selectedPosition == 1) {
            	adapter.selectedPosition = -1;//拨完电话复位
            	((TelephonyManager) adapter.context.getSystemService(Context.TELEPHONY_SERVICE)).listen(this, PhoneStateListener.LISTEN_NONE);
            	adapter.moveTaskToFrontReflective(adapter.taskId);
            }
        	break;
	        case TelephonyManager.CALL_STATE_OFFHOOK:
	            /** 电话进入通话状态* 当拨号时会执行 **/
	            adapter.selectedPosition = 2;
	            break;
	        case TelephonyManager.CALL_STATE_RINGING:
	            adapter.selectedPosition = 1;
	            break;
	        default:
	            break;
	        }
	
		// The superclass call runs for every state, after the switch.
		super.onCallStateChanged(state, incomingNumber);
	}

}
