/*
 * Fills ExamineDetailActivity from a detail response. On success it stores the ExamineData on the
 * activity, fills the text fields and picks which approval controls to show. The unaudited and
 * countersign rules run first, and the entry-action and finished or cancelled rules run last, so
 * they override them. It then rebuilds the records view, adds the suggestion view and attachments,
 * and only at the end reports success to the loading controller. Failures show a fixed error with
 * a reload listener.
 */
package com.pelrerex.xyd.activity.schedule;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.Attachments;
import com.pelrerex.xyd.bean.result.GetExamineDetailResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.ui.holder.ExamineRecordsLayoutHolder;
import com.pelrerex.xyd.utils.ChineseDateParser;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

class ExamineDetailListener implements OnResponseListener {

    final ExamineDetailActivity activity;

    ExamineDetailListener(ExamineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String msg) {
        // Failure and request error show the same fixed "detail read failed" text; they differ
        // only in the reload listener installed.
        activity.loadingController.fail("详情读取失败");
        activity.loadingController.setOnReloadListener(new DetailRetryListener(this));
    }

    @Override
    public void OnRequestError(String msg) {
        activity.loadingController.fail("详情读取失败");
        activity.loadingController.setOnReloadListener(new DetailRetryAltListener(this));
    }

    @Override
    public void onResponseSucess(int requestCode, Object result) {
        System.out.println("request success");
        GetExamineDetailResultBean getExamineDetailResultBean = (GetExamineDetailResultBean) result;
        activity.examineData = getExamineDetailResultBean.getData();

        String appAndAuditIds = activity.examineData.getAppAndAuditIds();      //获取传过来的要屏蔽的人的id
        // A null id string leaves filterIds as it was. Otherwise it is split on commas: "12,34"
        // gives ["12", "34"], and split drops trailing empty parts, so "12," gives just ["12"].
        if (appAndAuditIds != null) {
            String[] filterUserIds = appAndAuditIds.split(",");
            activity.filterIds = new ArrayList<String>();
            for (int i = 0; i < filterUserIds.length; i++) {
                activity.filterIds.add(filterUserIds[i]);
            }
        }

        // Only records whose isAudit is false contribute their finish flag. For example, one
        // audited record plus two unaudited ones (finished and unfinished) gives [true, false]. A
        // false entry means a countersign is still open.
        List<Boolean> isFinishFlags = new ArrayList<Boolean>();
        if (activity.examineData.getAuditInfo() != null) {
            for (int i = 0; i < activity.examineData.getAuditInfo().size(); i++) {
                if (!activity.examineData.getAuditInfo().get(i).isAudit()) {
                    isFinishFlags.add(activity.examineData.getAuditInfo().get(i).getIsFinish());
                }
            }
        }

        if (activity.getIntent()
                .getAction() == ExamineDetailActivity.messageDetailAction) {        // 从审批消息列表进入

            //初始化  关注/取消关注按钮
            activity.titleBar.setRightButtonVisibility(true);
            // The drawable chosen here is one of the two that AttendFollowListener and
            // UnattendFollowListener switch between after a follow change.
            if (activity.examineData.getApplicationInfo().isFollow()) {
                Drawable attendDraw = activity.getResources().getDrawable(
                        R.drawable.message_attend);
                attendDraw.setBounds(0, 0, attendDraw.getMinimumWidth(), attendDraw.getMinimumHeight());
                activity.rightButtonText.setCompoundDrawables(attendDraw, null, null, null);
            } else {
                Drawable unattendDraw = activity.getResources().getDrawable(
                        R.drawable.message_unattend);
                unattendDraw.setBounds(0, 0, unattendDraw.getMinimumWidth(),
                        unattendDraw.getMinimumHeight());
                activity.rightButtonText.setCompoundDrawables(unattendDraw, null, null, null);
            }

            // 带有未读标志时, 通知未读消息数变化
            Bundle argument = activity.getIntent().getExtras();
            // The event is posted on every successful load whose extras hold the "unread" key,
            // whatever its value, with 3 as the event object.
            if (argument != null
                    && argument.containsKey("unread")) {
                EventBus.getDefault().post(3, "com.pelrerex.xyd.schedule。mgsunreadcount.change");
            }
        }


        String applyerName = activity.examineData.getApplicationInfo().getAppPersonName();
        String auditType = activity.examineData.getApplicationInfo().getTypeValue();
        // Start and end times are converted for display by ChineseDateParser; the long duration is
        // shown as decimal text.
        String startTime = ChineseDateParser.compactToChineseDateTime(activity.examineData.getApplicationInfo().getStartTime());
        String endTime = ChineseDateParser.compactToChineseDateTime(activity.examineData.getApplicationInfo().getEndTime());
        long auditTimes = activity.examineData.getApplicationInfo().getLength();
        String nextAuditName = activity.examineData.getApplicationInfo().getAuditPersonName();
        String content = activity.examineData.getApplicationInfo().getAppIllustration();
        String statusStr = activity.examineData.getApplicationInfo().getStateValue();
        getExamineDetailResultBean.getData().getAuditInfo();

        activity.countersignSelected = activity.examineData.isAudit();

        activity.applicantEdit.setText(applyerName);    //申请人
        activity.startDateText.setText(startTime);  //开始日期
        activity.endDateText.setText(endTime);  //结束日期
        activity.applyTypeText.setText(auditType);  //申请类型
        activity.applyDaysText.setText(auditTimes + "");    //申请时长
        activity.approveManText.setText(nextAuditName);  //申请接受人
        activity.statusText.setText(statusStr);  //申请状态

        // Pending, in-approval and rejected statuses show red, approved and agreed show green,
        // cancelled shows gray; any other status keeps the current color.
        if ("待审批".equals(statusStr) || "审批中".equals(statusStr) ||
                "不同意".equals(statusStr)) {
            activity.statusText.setTextColor(Color.parseColor("#ff0000"));    //文字颜色变成red
        } else if ("已审批".equals(statusStr) || "同意".equals(statusStr)) {
            activity.statusText.setTextColor(Color.parseColor("#85e04d"));
        } else if ("已取消".equals(statusStr)) {
            activity.statusText.setTextColor(Color.parseColor("#828282"));
        }

        // Null or empty content shows a gray placeholder meaning "no text content".
        if (TextUtils.isEmpty(content)) {
            activity.wordEdit.setText("无文字内容");  //申请内容
            activity.wordEdit.setTextColor(activity.getResources().getColor(R.color.no_content_text_gray));
        } else {
            activity.wordEdit.setText(content);
        }

        // 未审批时选中同意按钮, 隐藏选择审批人、同意并结束和加签
        if (!activity.examineData.isAudit()) {
            activity.agreeRadio.setChecked(true);
            activity.chooseNextAuditLayout.setVisibility(View.GONE);    //选择审批人
            activity.agreeAndEndLayout.setVisibility(View.GONE);
            activity.countersignLayout.setVisibility(View.GONE);
        }
        // 有加签时的处理
        if ("havaCountersign".equals(activity.examineData.getHavaCountersign())) {
            // contains(false) is true if any unaudited record is unfinished. With no such records
            // the list is empty, so the else branch reopens agree and reject and sets the submit
            // text.
            if (isFinishFlags.contains(false)) {
                // 尚有未结束的加签, 隐藏所有审批操作
                activity.chooseNextAuditLayout.setVisibility(View.GONE);
                activity.countersignLayout.setVisibility(View.GONE);
                activity.agreeAndEndLayout.setVisibility(View.GONE);
                activity.agreeLayout.setVisibility(View.GONE);
                activity.unagreeLayout.setVisibility(View.GONE);
                activity.suggestionLayout.setVisibility(View.GONE);
                activity.titleBar.setRightText("");
            } else {
                // 加签均已结束, 展开同意, 不同意两个radio
                activity.chooseNextAuditLayout.setVisibility(View.GONE);
                activity.countersignLayout.setVisibility(View.GONE);
                activity.agreeLayout.setVisibility(View.VISIBLE);
                activity.agreeRadio.setChecked(true);
                activity.unagreeLayout.setVisibility(View.VISIBLE);
                activity.agreeAndEndLayout.setVisibility(View.GONE);
                activity.suggestionLayout.setVisibility(View.VISIBLE);
                activity.titleBar.setRightText("提交");
            }
        }

        // 刷新审批记录
        activity.auditInfos = activity.examineData.getAuditInfo();
        // The old record view is removed before a new holder is created, so a reload does not
        // stack two record sections.
        if (activity.recordsHolder != null) {
            activity.rootLayout.removeView(activity.recordsHolder.rootView);
        }
        activity.recordsHolder = new ExamineRecordsLayoutHolder(activity);
        // These setChecked calls run after the earlier ones and decide the final selection.
        // Unaudited with a countersign checks agree, any other state with records checks
        // agree-and-end, and no records checks agree.
        if (activity.auditInfos != null) {
            // 未审批且有加签时选中同意按钮
            if (!activity.examineData.isAudit()
                    && "havaCountersign".equals(activity.examineData.getHavaCountersign())) {
                activity.agreeRadio.setChecked(true);
            } else {
                activity.agreeAndEndRadio.setChecked(true);
            }
            activity.recordsHolder.initExamineRecords(activity.auditInfos);
        } else {
            activity.agreeRadio.setChecked(true);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        activity.recordsHolder.rootView.setLayoutParams(params);
        activity.rootLayout.addView(activity.recordsHolder.rootView);
        activity.rootLayout.addView(activity.suggestView);

        // Each attachment id is added to photoPaths in list order and passed to addPhoto.
        if (activity.examineData.getAttachments() != null) {
            // 加载已提交的附件
            for (int i = 0; i < activity.examineData.getAttachments().size(); ++i) {
                Attachments attachments = activity.examineData.getAttachments()
                        .get(i);
                activity.photoPaths.add(attachments.getAttachmentId());
                activity.addPhoto(attachments.getAttachmentId());
            }
        }
        // The message and attend detail actions make the page read-only by hiding every approval
        // control. Unlike the block below, this leaves the title bar's right text as earlier code
        // set it.
        if (activity.getIntent()
                .getAction() == ExamineDetailActivity.messageDetailAction
                || activity.getIntent()
                .getAction() == ExamineDetailActivity.attendDetailAction) {
            activity.chooseNextAuditLayout.setVisibility(View.GONE);
            activity.countersignLayout.setVisibility(View.GONE);
            activity.agreeLayout.setVisibility(View.GONE);
            activity.unagreeLayout.setVisibility(View.GONE);
            activity.agreeAndEndLayout.setVisibility(View.GONE);
            activity.suggestionLayout.setVisibility(View.GONE);
        }
        // A finished or cancelled application hides all controls and clears the right text,
        // whatever the entry action or countersign state.
        if (activity.examineData.isFinish() || "已取消".equals(statusStr)) {
            activity.chooseNextAuditLayout.setVisibility(View.GONE);
            activity.countersignLayout.setVisibility(View.GONE);
            activity.agreeLayout.setVisibility(View.GONE);
            activity.unagreeLayout.setVisibility(View.GONE);
            activity.agreeAndEndLayout.setVisibility(View.GONE);
            activity.suggestionLayout.setVisibility(View.GONE);
            activity.titleBar.setRightText("");
        }

        activity.loadingController.success();
    }

    @Override
    public void onResponseFail(String msg) {
        // A server rejection only toasts; the loading controller gets no fail call and no reload
        // listener.
        ToastUtil.showCenter(activity, msg);
    }

}
