/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no package registry serves.
 * Written for this project from the app's calls; it is not the vendor's code.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/** An image message; it carries the address the image can be fetched from. */
public class ImageMessage extends MessageContent {
    private Uri remoteUri;

    public ImageMessage() {
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }
}
