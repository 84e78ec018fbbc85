/*
 * Connects CommentsInfoActivity's comments holder back to the activity. A submitted comment text
 * goes straight to submitComment, and requests to open the comments are ignored.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.ui.holder.CommentsLayoutHolder;

class CommentsInfoReplyListener implements CommentsLayoutHolder.CommentInfoListener {
	final CommentsInfoResponseListener2 responseListener;

	CommentsInfoReplyListener(CommentsInfoResponseListener2 commentsInfoResponseListener2) {
		this.responseListener = commentsInfoResponseListener2;
	}

	@Override
	public void onOpenComments() {

	}

	@Override
	public void onCommentSubmit(String comment) {
		this.responseListener.activity.submitComment(comment);
	}
}
