/*
 * Reacts to the evaluation holder that FollowUpDetailSecondaryLoadListener builds. Submitted text
 * goes straight to activity.submitEvaluate. "More comments" starts FollowUpCommentsActivity with
 * two extras: the current trackRecord serialized by Gson into a JSON string under "data", and this
 * activity's long "id" extra under "id", which defaults to 0 when absent.
 */
package com.pelrerex.xyd.activity.crm;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pelrerex.xyd.ui.holder.TrackEvaluateLayoutHolder;

// Callback for evaluation actions when the detail was opened with the comment action.
class SecondaryCommentActionListener implements TrackEvaluateLayoutHolder.OnCommentInfoListener {
    final FollowUpDetailSecondaryLoadListener owner;

    SecondaryCommentActionListener(FollowUpDetailSecondaryLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCommentSubmitted(String v) {
        owner.activity.submitEvaluate(v);
    }

    @Override
    public void onMoreCommentsClicked() {
        Intent intent = new Intent(owner.activity, FollowUpCommentsActivity.class);
        // Serialized at click time, so the comments screen receives the record from the most
        // recent successful load.
        JsonElement element = new Gson().toJsonTree(owner.activity.trackRecord);
        intent.putExtra("id", owner.activity.getIntent().getLongExtra("id", 0));
        intent.putExtra("data", element.toString());
        owner.activity.startActivity(intent);
    }
}
