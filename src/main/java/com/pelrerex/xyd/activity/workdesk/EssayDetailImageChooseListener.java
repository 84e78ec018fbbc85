/*
 * Opens the full-screen image viewer when an image in the essay is tapped. The viewer receives the
 * tap coordinates, read-only mode, the ids of all non-video attachments and the tapped image's
 * place among them.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.content.Intent;

import com.pelrerex.xyd.activity.common.ImageListShowActivity;
import com.pelrerex.xyd.bean.Attachments;
import com.pelrerex.xyd.ui.holder.EssayItemHolder;

import java.util.ArrayList;

class EssayDetailImageChooseListener implements EssayItemHolder.OnImageChooseListener {
	final EssayDetailResponseListener parent;

	EssayDetailImageChooseListener(EssayDetailResponseListener essayDetailResponseListener) {
		this.parent = essayDetailResponseListener;
	}

	@Override
	public void onImageChoose(int position, String photoPath, int x, int y) {
		this.parent.activity.setOutAnim(false);
		Intent intent = new Intent(this.parent.activity, ImageListShowActivity.class);
		intent.putExtra("x", x);
		intent.putExtra("y", y);
		intent.putExtra("canedit", false);
		ArrayList<Attachments> list = new ArrayList();
		// position counts only the non-video attachments, starting at 1
		int n = 1;
		// Example: with attachments a.mp4 (id 5), b.jpg (id 7) and c.jpg (id 9), and photoPath
		// "9", the video is skipped and b takes n=1. c matches while n is 2, so position becomes 2
		// in a two-image list. If no id matches, the caller's position is kept.
		for (Attachments attachment : this.parent.activity.essayInfo.getAttachments()) {
			// The attachment id is compared as its decimal string against photoPath.
			if (new StringBuilder(String.valueOf(attachment.getAttachmentId())).toString().equals(photoPath)) {
				position = n;
			}
			if (!attachment.getClientName().endsWith(".mp4")) {
				list.add(attachment);
				n++;
			}
		}
		intent.putStringArrayListExtra("photopaths", this.parent.activity.getAttachmentIds(list));
		intent.putExtra("position", position);
		this.parent.activity.setOutAnim(false);
		this.parent.activity.startActivity(intent);
	}
}
