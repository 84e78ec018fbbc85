/*
 * Handles taps inside a chat screen. A tapped avatar opens that user's contact page, and a tapped
 * image or location message opens a read-only screen showing it. Every callback returns false,
 * reporting the event as not consumed; long presses and link taps do nothing extra.
 */
package com.pelrerex.xyd.activity.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelrerex.xyd.activity.common.ImageListShowActivity;
import com.pelrerex.xyd.activity.common.SetLocationActivity;
import com.pelrerex.xyd.activity.my.ContactInfoActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;

import java.util.ArrayList;

class ConversationClickListener implements RongIM.ConversationBehaviorListener {
    final ConversationActivity activity;

    ConversationClickListener(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        Intent intent = new Intent(activity, ContactInfoActivity.class);
        // The contact page receives only the user ID, under the "uid" key.
        intent.putExtra("uid", userInfo.getUserId());
        activity.startActivity(intent);
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        // Content that is neither an image nor a location falls through with no action.
        if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            Intent intent = new Intent(activity, ImageListShowActivity.class);
            // A one-item list, so the viewer shows just this image, addressed by its remote URI.
            ArrayList<String> imageList = new ArrayList<>();
            imageList.add(imageMessage.getRemoteUri().toString());
            intent.putStringArrayListExtra("photopaths", imageList);
            // Passed as false so the viewer opens read-only; the key is spelled "canedit" here but
            // "canEdit" for the location screen below.
            intent.putExtra("canedit", false);
            activity.startActivity(intent);
        } else if (message.getContent() instanceof LocationMessage) {
            LocationMessage locationMessage = (LocationMessage) message.getContent();
            Intent intent = new Intent(activity, SetLocationActivity.class);
            intent.putExtra("lng", locationMessage.getLng());
            intent.putExtra("lat", locationMessage.getLat());
            // The address shown comes from the message's POI field.
            intent.putExtra("address", locationMessage.getPoi());
            // The same screen that ConversationLocationProvider opens for picking a location is
            // reused here with editing turned off, to show the received point.
            intent.putExtra("canEdit", false);
            activity.startActivity(intent);
        }
        // False is returned whether or not a screen was opened, so the click is never reported as
        // consumed.
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }
}
