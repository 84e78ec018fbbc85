/*
 * Fills FollowUpDetailActivity from a loaded follow-up record, with the follow-specific steps tied
 * to commentAction. On success it stores the record in activity.trackRecord. When the intent
 * action is commentAction, it sets the follow icon, the title button and the unread event. It then
 * fills the text, avatar, person, time, way, level, address, @ row and attachment images. Last, it
 * rebuilds the evaluation block and marks loading as done. The three failure callbacks show the
 * retry text and install Secondary reload listeners that call loadDetail again; onResponseFail
 * also toasts the server text.
 */
package com.pelrerex.xyd.activity.crm;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.Attachments;
import com.pelrerex.xyd.bean.result.GetFollowUpDetailResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.ui.holder.TrackEvaluateLayoutHolder;
import com.pelrerex.xyd.utils.ChineseDateParser;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

// Response listener: follow-up detail load for the comment action.
class FollowUpDetailSecondaryLoadListener implements OnResponseListener {
    final com.pelrerex.xyd.activity.crm.FollowUpDetailActivity activity;

    FollowUpDetailSecondaryLoadListener(com.pelrerex.xyd.activity.crm.FollowUpDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String failInfo) {
        activity.loadingController.fail("数据加载失败,点击重试");
        // Network failure shows only the retry text on the controller, with no toast.
        activity.loadingController.setOnReloadListener(new com.pelrerex.xyd.activity.crm.SecondaryFailureReloadListener(this));
    }

    @Override
    public void OnRequestError(String error) {
        activity.loadingController.fail("数据加载失败,点击重试");
        activity.loadingController.setOnReloadListener(new com.pelrerex.xyd.activity.crm.SecondaryRequestErrorReloadListener(this));
    }

    @Override
    public void onResponseSucess(int arg0, Object o) {
        GetFollowUpDetailResultBean result = (GetFollowUpDetailResultBean) o;
        // Stored first: the rest of this method and SecondaryCommentActionListener read
        // activity.trackRecord.
        activity.trackRecord = result.getData();
        if (activity.getIntent().getAction() == com.pelrerex.xyd.activity.crm.FollowUpDetailActivity.commentAction) {
            if (activity.trackRecord.isFollow()) {
                // Only the followed branch makes the right button visible here; the block after
                // this one shows it for commentAction in either case.
                Drawable drawable = activity.getResources().getDrawable(R.drawable.message_attend);
                activity.titleBar.setRightButtonVisibility(true);
                // setCompoundDrawables uses the drawable's bounds, so they are set to its minimum
                // size before it is attached.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                activity.rightTitleView.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.message_unattend);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                activity.rightTitleView.setCompoundDrawables(drawable, null, null, null);
            }

            Bundle extras = activity.getIntent().getExtras();
            if (extras != null) {
                // The event goes out only when an "unread" extra exists, regardless of its value;
                // without extras nothing is posted.
                if (extras.containsKey("unread")) {
                    EventBus.getDefault().post(Integer.valueOf(6), "com.pelrerex.xyd.schedule\u3002mgsunreadcount.change");
                }
            }
        }
        // Repeats the action test: the follow label and a visible right button are set for
        // commentAction whether or not the record is followed.
        if (activity.getIntent().getAction() == com.pelrerex.xyd.activity.crm.FollowUpDetailActivity.commentAction) {
            activity.titleBar.setRightText("关注");
            activity.titleBar.setRightButtonVisibility(true);
        }
        // Null or empty content is replaced by the gray "no text content" placeholder.
        if (TextUtils.isEmpty(activity.trackRecord.getContent())) {
            activity.contentEdit.setText("无文字内容");
            activity.contentEdit.setTextColor(activity.getResources().getColor(R.color.no_content_text_gray));
        } else {
            activity.contentEdit.setText(activity.trackRecord.getContent());
        }
        // A head icon equal to the text "null" counts as missing, like an empty one, and gets the
        // default image with the background cleared.
        if (TextUtils.isEmpty(activity.trackRecord.getHeadIcon())
                || activity.trackRecord.getHeadIcon().equals("null")) {
            activity.headView.setImageResource(R.drawable.def_head_rec);
            activity.headView.setBackgroundDrawable(null);
        } else {
            // Other icon values become a full file URL and are loaded asynchronously with the
            // activity's image options.
            String uri = XiaoYiDaApplication.getInstance().getFileUrl(activity.trackRecord.getHeadIcon());
            ImageLoader.getInstance().displayImage(uri, activity.headView, activity.imageOptions);
        }

        activity.nameView.setText(activity.trackRecord.getTrackPersonName());
        activity.timeView.setText(ChineseDateParser.compactToChineseDateTime(activity.trackRecord.getTrackTime()));
        activity.typeView.setText(activity.trackRecord.getTrackWayName());
        activity.rankView.setText(activity.trackRecord.getClientLevel());
        activity.locationView.setText(activity.trackRecord.getAddress());
        // INVISIBLE keeps the button's space in the row while hiding it when there is no address.
        if (TextUtils.isEmpty(activity.trackRecord.getAddress())) {
            activity.locationButton.setVisibility(View.INVISIBLE);
        }

        // The @ row and its divider are shown only for a non-null, non-empty name; otherwise GONE
        // removes both from the layout.
        if (activity.trackRecord.getATpersonName() != null && !"".equals(activity.trackRecord.getATpersonName())) {
            activity.dividerView.setVisibility(View.VISIBLE);
            activity.atLayout.setVisibility(View.VISIBLE);
            activity.atNameView.setText(activity.trackRecord.getATpersonName());
        } else {
            activity.dividerView.setVisibility(View.GONE);
            activity.atLayout.setVisibility(View.GONE);
        }

        // A null list adds nothing. For each attachment the id is recorded in imagePaths and then
        // shown by addImage, keeping both in the same order.
        if (activity.trackRecord.getAttachmentList() != null) {
            for (int i = 0; i < activity.trackRecord.getAttachmentList().size(); i ++) {
                Attachments att = activity.trackRecord.getAttachmentList().get(i);
                activity.imagePaths.add(att.getAttachmentId());
                activity.addImage(att.getAttachmentId());
            }
        }

        // Removing the previous holder's view keeps reloads from stacking evaluation blocks in
        // contentLayout.
        if (activity.evaluateLayoutHolder != null) {
            activity.contentLayout.removeView(activity.evaluateLayoutHolder.rootView);
        }

        activity.evaluateLayoutHolder = new TrackEvaluateLayoutHolder(activity);
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            // Submission is hidden only for an explicit canComment=false; a missing key or missing
            // extras leave it visible.
            if (extras.containsKey("canComment")) {
                if (!extras.getBoolean("canComment")) {
                    activity.evaluateLayoutHolder.hideSubmit();
                }
            }
        }
        // Null or empty evaluations fall back to noComments; any entries go to initComments.
        if (activity.trackRecord.getTrackEvaluate() != null && activity.trackRecord.getTrackEvaluate().size() > 0) {
            activity.evaluateLayoutHolder.initComments(activity.trackRecord.getTrackEvaluate());
        } else {
            activity.evaluateLayoutHolder.noComments();
        }

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        FrameLayout.LayoutParams contentparams2 = new FrameLayout.LayoutParams(-1, -2);
        activity.evaluateLayoutHolder.rootView.setLayoutParams(contentparams2);

        activity.contentLayout.addView(activity.evaluateLayoutHolder.rootView);

        // A new holder needs its listener on each load; success() is called only after the block
        // is in the layout.
        activity.evaluateLayoutHolder.setOnCommentInfoListener(new SecondaryCommentActionListener(this));
        activity.loadingController.success();
    }

    @Override
    public void onResponseFail(String failInfo) {
        activity.loadingController.fail("数据加载失败,点击重试");
        activity.loadingController.setOnReloadListener(new SecondaryResponseFailReloadListener(this));
        // Only this failure path also shows the server message, centred.
        ToastUtil.showCenter(activity, failInfo);
    }
}
