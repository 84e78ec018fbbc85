/*
 * Watches phone call state for the customer detail screen and brings that screen's task back to
 * the front when a call ends. The ringing state records 1 and the off-hook state records 2 in the
 * activity's pendingRequestId. The idle state acts only when one of those markers is set; it then
 * clears the marker and stops listening, so each registration gives at most one return.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * UI 拆分，电话状态监视
 */
class CallStateListener extends PhoneStateListener{

    final CustomerDetailActivity outer;

    CallStateListener(CustomerDetailActivity customerDetailActivity) {
        this.outer = customerDetailActivity;
    }

    /**
     * @param state 
            TelephonyManager.CALL_STATE_IDLE 无任何状态时
            TelephonyManager.CALL_STATE_OFFHOOK //电话拨打状态
            TelephonyManager.CALL_STATE_RINGING //来电
     */
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
    switch (state) {
        case TelephonyManager.CALL_STATE_IDLE: {
            Log.i("tank", "TelephonyManager.CALL_STATE_IDLE");
            // An idle state with no ringing or off-hook state before it is ignored.
            if (outer.pendingRequestId == 2 || outer.pendingRequestId == 1) {
                outer.pendingRequestId = -1;// 还原复位
                ((TelephonyManager) outer.getSystemService(Context.TELEPHONY_SERVICE)).listen(this, PhoneStateListener.LISTEN_NONE);
                outer.bringTaskToFront(outer.taskId);
            }
            break;
        }
        case TelephonyManager.CALL_STATE_OFFHOOK:
            outer.pendingRequestId = 2;
            break;
        case TelephonyManager.CALL_STATE_RINGING:
            outer.pendingRequestId = 1;
            break;
        default:
            break;
    }
    super.onCallStateChanged(state, incomingNumber);
}
}
