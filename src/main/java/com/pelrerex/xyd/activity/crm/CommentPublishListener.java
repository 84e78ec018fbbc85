/*
 * Handles the reply to publishing a comment from FollowUpDetailActivity. Every outcome dismisses
 * the activity's progress dialog. Only success shows a "published" toast, clears the evaluation
 * input holder and calls loadDetail, so the record and its comment list are fetched and rebuilt.
 * The three failure callbacks close the dialog and show no message.
 */
package com.pelrerex.xyd.activity.crm;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class CommentPublishListener implements OnResponseListener {
    final FollowUpDetailActivity activity;

    CommentPublishListener(FollowUpDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseSucess(int arg0, Object o) {
        activity.progressDialog.dismiss();
        ToastUtil.showBottom(activity.getApplicationContext(), "发布成功");
        activity.evaluateLayoutHolder.clear();
        activity.loadDetail();
    }

    @Override
    public void onResponseFail(String info) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onFailure(String info) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void OnRequestError(String arg0) {
        activity.progressDialog.dismiss();
    }
}
