/*
 * Broadcast receiver whose onReceive does nothing, so any broadcast it is registered for is
 * ignored.
 */
package com.pelrerex.xyd.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkMonitor extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
