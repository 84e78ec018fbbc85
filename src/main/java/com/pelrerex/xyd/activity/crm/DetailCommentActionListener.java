/*
 * Reacts to the evaluation holder that FollowUpDetailLoadListener builds. Submitted text is passed
 * straight to activity.submitEvaluate. "More comments" opens FollowUpCommentsActivity with two
 * extras: the activity's current record as a Gson JSON string under "data", and the long "id"
 * extra from this activity's own intent, which is 0 when absent.
 */
package com.pelrerex.xyd.activity.crm;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pelrerex.xyd.ui.holder.TrackEvaluateLayoutHolder;

// Callback for evaluation actions in the detail screen.
class DetailCommentActionListener implements TrackEvaluateLayoutHolder.OnCommentInfoListener {
    final FollowUpDetailLoadListener owner;

    DetailCommentActionListener(FollowUpDetailLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCommentSubmitted(String v) {
        owner.activity.submitEvaluate(v);
    }

    @Override
    public void onMoreCommentsClicked() {
        Intent intent = new Intent(owner.activity, FollowUpCommentsActivity.class);
        // The record is serialized at click time, so the comments screen gets whatever the most
        // recent successful load stored in trackRecord.
        JsonElement element = new Gson().toJsonTree(owner.activity.trackRecord);
        intent.putExtra("id", owner.activity.getIntent().getLongExtra("id", 0));
        intent.putExtra("data", element.toString());
        owner.activity.startActivity(intent);
    }
}
