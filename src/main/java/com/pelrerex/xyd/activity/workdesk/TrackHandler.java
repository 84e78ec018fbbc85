/*
 * Hands each message's data Bundle to TrackActivity.showMarkerInfo, the same display call a marker
 * click makes, on this handler's thread.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class TrackHandler extends Handler {
    final TrackActivity activity;

    TrackHandler(TrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        Bundle extraInfo = message.getData();
        activity.showMarkerInfo(extraInfo);
    }
}
