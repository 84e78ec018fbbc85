package com.pelrerex.xyd.activity.crm;

import com.pelrerex.xyd.ui.holder.TrackEvaluateLayoutHolder;

// Callback for comment submission and the more-comments action.
class CommentsCommentListener implements TrackEvaluateLayoutHolder.OnCommentInfoListener {
    final FollowUpCommentsResponseListener2 owner;

    CommentsCommentListener(FollowUpCommentsResponseListener2 owner) {
        this.owner = owner;
    }

    /**
     * Submission is handed to the activity that owns this screen.
     */
    @Override public void onCommentSubmitted(String v) {
        owner.activity.submitEvaluate(v);
    }

    @Override
    public void onMoreCommentsClicked() {
        // Already on the full list; no-op.
    }
}
