/*
 * Fills the schedule detail screen from the detail request's reply and decides how much of it
 * stays editable. On success it copies the result into the activity's scheduleInfo and other
 * fields, sets every view, then locks the form for tracked, past-due, message-opened or
 * attend-opened schedules. Each failure callback shows a retry message in the loading controller
 * and installs a retry listener that calls back into activity.loadDetail. Success ends with
 * loadingController.success, so the content appears only after it is filled.
 */
package com.pelrerex.xyd.activity.crm.schedule;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.result.GetScheduleDetailResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ChineseDateParser;
import com.pelrerex.xyd.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.simple.eventbus.EventBus;

class ScheduleDetailListener implements OnResponseListener {
    final ScheduleDetailActivity activity;

    ScheduleDetailListener(ScheduleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String arg0) {
        // Tapping the failure text runs ReloadOnFailureListener, which re-enters the loading state
        // and requests the detail again.
        activity.loadingController.fail("数据加载失败,点击重试");
        activity.loadingController.setOnReloadListener(new ReloadOnFailureListener(this));
    }

    @Override
    public void OnRequestError(String error) {
        activity.loadingController.fail("数据加载失败,点击重试");
        activity.loadingController.setOnReloadListener(new ReloadOnRequestErrorListener(this));
    }

    @Override
    public void onResponseSucess(int msgType, Object responseData) {
        // The reply must be a GetScheduleDetailResultBean; a different object fails here with
        // ClassCastException.
        GetScheduleDetailResultBean resultBean = (GetScheduleDetailResultBean) responseData;
        activity.scheduleInfo = resultBean.getData();
        // 如果是消息列表进入详情界面
        if (TextUtils.equals(activity.getIntent().getAction(), ScheduleDetailActivity.ACTION_MESSAGE_DETAIL)) {
            // The followed flag picks one of two icons drawn at the left of the right title
            // button. setCompoundDrawables draws nothing for a drawable whose bounds are empty, so
            // the bounds are set to its minimum size first.
            if (activity.scheduleInfo.isFollow()) {
                final Drawable mediaDrawable = activity.getResources().getDrawable(R.drawable.message_attend);
                activity.titleBar.setRightButtonVisibility(true);
                mediaDrawable.setBounds(0, 0, mediaDrawable.getMinimumWidth(), mediaDrawable.getMinimumHeight());
                activity.rightButton.setCompoundDrawables(mediaDrawable, null, null, null);
            } else {
                final Drawable mediaDrawable = activity.getResources().getDrawable(R.drawable.message_unattend);
                mediaDrawable.setBounds(0, 0, mediaDrawable.getMinimumWidth(), mediaDrawable.getMinimumHeight());
                activity.rightButton.setCompoundDrawables(mediaDrawable, null, null, null);

            }
            Bundle bundle = activity.getIntent().getExtras();
            if (bundle != null) {
                // Only the presence of the "unread" key matters, not its value; when present, 6 is
                // posted on that tag.
                if (bundle.containsKey("unread")) {
                    EventBus.getDefault().post(6, "com.pelrerex.xyd.schedule。mgsunreadcount.change");
                }
            }
        }
        // When opened from a message, the right title button reads "关注" and an empty participant
        // name shows as "无".
        if (TextUtils.equals(activity.getIntent().getAction(), ScheduleDetailActivity.ACTION_MESSAGE_DETAIL)) {
            activity.titleBar.setRightText("关注");
            activity.titleBar.setRightButtonVisibility(true);
            if (TextUtils.isEmpty(activity.scheduleInfo.getParticipantName())) {

                activity.participantsView.setText("无");

            }
        }

        // participants, clientId, levelValue and level are kept on the activity so later edits and
        // the save work from the loaded values.
        activity.participants = activity.scheduleInfo.getParticipant();
        activity.customerNameView.setText(activity.scheduleInfo.getClientName());
        // Null deadline or remind time leaves the view's existing text; both are compact
        // timestamps converted for display.
        if (activity.scheduleInfo.getDeadline() != null) {
            activity.detailTimeView.setText(ChineseDateParser.compactToChineseDateTime(activity.scheduleInfo.getDeadline()));
        }
        if (activity.scheduleInfo.getRemindTime() != null) {
            activity.remindTimeView.setText(ChineseDateParser.compactToChineseDateTime(activity.scheduleInfo.getRemindTime()));
        }
        // 重要
        if (activity.scheduleInfo.isImportant()) {
            // importance holds the same text as the label, "重要" or "一般", so the level screen can
            // preselect it.
            activity.importance = "重要";
            // 设置 重要度的值
            activity.importView.setText("重要");
        } else {
            activity.importance = "一般";
            activity.importView.setText("一般");
        }
        if (!TextUtils.isEmpty(activity.scheduleInfo.getParticipantName())) {
            activity.participantsView.setText(activity.scheduleInfo.getParticipantName());
        }
        activity.inputView.setText(activity.scheduleInfo.getTaskDescription());
        activity.clientId = activity.scheduleInfo.getClientId();
        activity.levelValue = activity.scheduleInfo.getLevelValue();
        activity.level = activity.scheduleInfo.getLevel();

        // now is formatted as fixed-width yyyyMMddHHmmss digits, the same shape the deadline is
        // compared in. For two such strings, numeric order equals time order, so a greater number
        // means the deadline has passed. The deadline must be all digits or Long.valueOf throws
        // NumberFormatException.
        Calendar now = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String nowStr = format.format(now.getTime());
        if (activity.scheduleInfo.getDeadline() != null) {
            // The form becomes read-only when the schedule has a trackId, is past its deadline, or
            // was opened from a message or attend entry. Otherwise the right button becomes "保存".
            // None of this runs when the deadline is null.
            if (activity.scheduleInfo.getTrackId() != null || Long.valueOf(nowStr) > Long.valueOf(activity.scheduleInfo.getDeadline())
                    || TextUtils.equals(activity.getIntent().getAction(), ScheduleDetailActivity.ACTION_MESSAGE_DETAIL)
                    || TextUtils.equals(activity.getIntent().getAction(), ScheduleDetailActivity.ACTION_ATTEND_DETAIL)) {
                activity.remindTimeLayout.setEnabled(false);
                activity.importLayout.setEnabled(false);
                activity.participantsLayout.setEnabled(false);
                // The indicator icons at indexes 2, 3 and 4 of imageViews are cleared along with
                // disabling their rows.
                activity.imageViews[2].setImageDrawable(null);
                activity.imageViews[3].setImageDrawable(null);
                activity.imageViews[4].setImageDrawable(null);
                activity.inputView.setEnabled(false);
                if (TextUtils.isEmpty(activity.scheduleInfo.getParticipantName())) {
                    activity.participantsView.setText("无");
                }
            } else {
                activity.titleBar.setRightText("保存");
            }
        }
        // The "无文字内容" placeholder in gray is written only into a disabled box; an editable box
        // with no description is left empty.
        if (TextUtils.isEmpty(activity.scheduleInfo.getTaskDescription())) {
            if (!activity.inputView.isEnabled()) {
                activity.inputView.setText("无文字内容");
                activity.inputView.setTextColor(activity.getResources().getColor(R.color.no_content_text_gray));
            }
        }
        // The record button is hidden for tracked or deleted schedules and for message entries,
        // and shown in every other case.
        if (activity.scheduleInfo.getTrackId() != null || activity.scheduleInfo.isDelete()
                || TextUtils.equals(activity.getIntent().getAction(), ScheduleDetailActivity.ACTION_MESSAGE_DETAIL)) {
            activity.recordButton.setVisibility(View.GONE);
        } else {
            activity.recordButton.setVisibility(View.VISIBLE);
        }
        activity.loadingController.success();
    }

    @Override
    public void onResponseFail(String error) {
        // Unlike the other two failure callbacks, this one also toasts the server's message.
        activity.loadingController.fail("数据加载失败,点击重试");
        activity.loadingController.setOnReloadListener(new ReloadOnResponseFailListener(this));
        ToastUtil.showCenter(activity, error);
    }
}
