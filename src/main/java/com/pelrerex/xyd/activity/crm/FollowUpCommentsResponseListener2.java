/*
 * Builds the full comment list on FollowUpCommentsActivity from a loaded follow-up record. Success
 * replaces any previous evaluation holder with a new one, set to no limit. It fills the holder
 * with comments or the empty state, adds it to commentLayout, wires its callbacks and marks
 * loading as done. Each of the three failure paths shows the retry text on the loading controller
 * and installs a reload listener that calls loadDetail. Only onResponseFail also toasts the server
 * message.
 */
package com.pelrerex.xyd.activity.crm;

import android.widget.FrameLayout;

import com.pelrerex.xyd.bean.TrackRecordInfo;
import com.pelrerex.xyd.bean.result.GetFollowUpDetailResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.ui.holder.TrackEvaluateLayoutHolder;
import com.pelrerex.xyd.utils.ToastUtil;

// Response listener for loading follow-up comments.
class FollowUpCommentsResponseListener2 implements OnResponseListener {
    final FollowUpCommentsActivity activity;

    FollowUpCommentsResponseListener2(FollowUpCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseSucess(int i, Object o) {
        TrackRecordInfo data = ((GetFollowUpDetailResultBean) o).getData();
        // Repeated loads, for example after a retry or a new comment, would otherwise stack a
        // second list under the first one.
        if (activity.evaluateHolder != null) {
            activity.commentLayout.removeView(activity.evaluateHolder.rootView);
        }

        activity.evaluateHolder = new TrackEvaluateLayoutHolder(activity);
        activity.evaluateHolder.setNoLimit(true);
        // A null or empty evaluation list, e.g. size 0, takes the noComments branch; one or more
        // entries are passed to initComments.
        if (data.getTrackEvaluate() != null && data.getTrackEvaluate().size() > 0) {
            activity.evaluateHolder.initComments(data.getTrackEvaluate());
        } else {
            activity.evaluateHolder.noComments();
        }

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the list spans the frame
        // and grows with its comments.
        FrameLayout.LayoutParams contentparams2 = new FrameLayout.LayoutParams(-1, -2);
        activity.evaluateHolder.rootView.setLayoutParams(contentparams2);

        activity.commentLayout.addView(activity.evaluateHolder.rootView);

        // A new holder is created on every load, so its listener must be attached again each time;
        // success() is called last, after the content is in place.
        activity.evaluateHolder.setOnCommentInfoListener(new CommentsCommentListener(this));
        activity.loadingController.success();
    }

    @Override
    public void onResponseFail(String failInfo) {
        activity.loadingController.fail("数据加载失败,点击重试");
        activity.loadingController.setOnReloadListener(new CommentsReloadListener(this));
        // Unlike the other two failure paths, the server's failure text is also shown at the
        // bottom.
        ToastUtil.showBottom(activity.getApplicationContext(), failInfo);
    }

    @Override
    public void onFailure(String failInfo) {
        activity.loadingController.fail("数据加载失败,点击重试");
        activity.loadingController.setOnReloadListener(new CommentsFailureReloadListener(this));
    }

    @Override
    public void OnRequestError(String error) {
        activity.loadingController.fail("数据加载失败,点击重试");
        activity.loadingController.setOnReloadListener(new CommentsRequestErrorReloadListener(this));
    }
}
