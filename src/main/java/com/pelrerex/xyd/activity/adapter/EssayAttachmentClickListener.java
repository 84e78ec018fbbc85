/*
 * Opens the image viewer when an essay attachment is tapped. onImageChoose collects every
 * attachment whose client name does not end in ".mp4", turns them into URLs through the adapter's
 * getFileUrls, and starts the viewer with the tapped item's index and editing switched off.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Intent;

import com.pelrerex.xyd.activity.common.ImageListShowActivity;
import com.pelrerex.xyd.bean.Attachments;
import com.pelrerex.xyd.bean.EssayItemInfo;
import com.pelrerex.xyd.ui.holder.EssayItemHolder;

import java.util.ArrayList;

class EssayAttachmentClickListener implements EssayItemHolder.OnImageChooseListener {
    final LogListAdapter adapter;
    private final EssayItemInfo info;

    EssayAttachmentClickListener(LogListAdapter adapter, EssayItemInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onImageChoose(int pos, String attachmentId, int attachmentid, int attachmentType) {
        Intent intent = new Intent(adapter.context, ImageListShowActivity.class);
        // 1-based index among the non-video attachments
        int i = 1;
        ArrayList<Attachments> imageAttachments = new ArrayList<Attachments>();
        for (Attachments attachments : info.getAttachments()) {
            // The index is taken before the ".mp4" check, so a match gets the number of images
            // before it plus one. For example, with A.jpg, B.mp4 and C.jpg, tapping C gives pos 2.
            // With no match, the caller's pos is passed through unchanged.
            if ((attachments.getAttachmentId() + "").equals(attachmentId)) {
                pos = i;
            }
            if (!attachments.getClientName().endsWith(".mp4")) {
                imageAttachments.add(attachments);
                i++;
            }

        }
        intent.putStringArrayListExtra("photopaths", adapter.getFileUrls(imageAttachments));
        intent.putExtra("position", pos);
        intent.putExtra("canedit", false);
        adapter.context.startActivity(intent);
    }
}
