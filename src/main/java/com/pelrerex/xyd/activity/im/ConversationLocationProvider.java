/*
 * Supplies the chat's location picker: when a user starts sharing a location, the library's
 * callback is stored on the activity and the picker screen is opened for a result.
 */
package com.pelrerex.xyd.activity.im;

import android.content.Context;
import android.content.Intent;

import com.pelrerex.xyd.activity.common.SetLocationActivity;

import io.rong.imkit.RongIM;

class ConversationLocationProvider implements RongIM.LocationProvider {

    final ConversationActivity activity;

    ConversationLocationProvider(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    public void onStartLocation(Context context, LocationCallback locationCallback) {
        // Stored before the screen starts, because the chosen location arrives later in the
        // activity under request code 1, not in this method.
        activity.locationCallback = locationCallback;
        Intent i = new Intent(activity, SetLocationActivity.class);
        activity.startActivityForResult(i, 1);
    }
}
