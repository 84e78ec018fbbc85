/*
 * Forwards comment events from the essay detail's comment holder. A submitted text goes to the
 * activity's submitComment, and opening the comments starts CommentsInfoActivity for the current
 * essay.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pelrerex.xyd.ui.holder.CommentsLayoutHolder;

class EssayDetailCommentListener implements CommentsLayoutHolder.CommentInfoListener {
	final EssayDetailResponseListener parent;

	EssayDetailCommentListener(EssayDetailResponseListener essayDetailResponseListener) {
		this.parent = essayDetailResponseListener;
	}

	@Override
	public void onCommentSubmit(String comment) {
		this.parent.activity.submitComment(comment);
	}

	@Override
	public void onOpenComments() {
		Intent intent = new Intent(this.parent.activity, CommentsInfoActivity.class);
		// The whole essayInfo is serialised to a JSON string with Gson and sent as the data extra,
		// alongside the essay id under id.
		JsonElement jsonElement = new Gson().toJsonTree(this.parent.activity.essayInfo);
		intent.putExtra("id", this.parent.activity.essayInfo.getEssay().getId());
		intent.putExtra("data", jsonElement.toString());
		this.parent.activity.startActivity(intent);
	}
}
