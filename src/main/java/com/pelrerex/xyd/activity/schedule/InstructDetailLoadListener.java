/*
 * Handles the reply to the instruction detail request and fills the detail page from it. Failures
 * switch the loading controller to a retry prompt whose callback reloads the detail, with a toast
 * only for server-reported failures. On success the data is stored on the activity, type-1
 * schedule entries are marked selected, the follow icon and unread event are handled when the page
 * came from a message, and the title, times, executor, assignees, state, content and progress list
 * are written into the views. Button visibility is set in stages by state name, state code and how
 * the page was opened, later stages overriding earlier ones.
 */
package com.pelrerex.xyd.activity.schedule;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.InstructProgressAdapter;
import com.pelrerex.xyd.bean.InstructInfo;
import com.pelrerex.xyd.bean.InstructProgressInfo;
import com.pelrerex.xyd.bean.result.GetInstructDetailResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ChineseDateParser;
import com.pelrerex.xyd.utils.ListUtils;
import com.pelrerex.xyd.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

class InstructDetailLoadListener implements OnResponseListener {
    /** 主体引用 **/
    final ScheduleInstructDetailActivity activity;

    /** 构造方法 **/
    InstructDetailLoadListener(
            ScheduleInstructDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        // 请求失败表示contentView未被加载到主布局，重新显示提示文字以激活重载
        activity.loadingController.fail("数据加载失败,点击重试");
        activity.loadingController.setOnReloadListener(new InstructDetailReloadListener(this));
    }

    @Override
    public void OnRequestError(String message) {
        // 请求失败表示contentView未被加载到主布局，重新显示提示文字以激活重载
        activity.loadingController.fail("数据加载失败,点击重试");
        activity.loadingController.setOnReloadListener(new InstructDetailRetryListener(this));
    }

    @Override
    public void onResponseSucess(int requestCode, Object responseBody) {
        // The loading view is cleared first; the fields below are then filled on the visible
        // content.
        activity.loadingController.success();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        GetInstructDetailResultBean resultBean = (GetInstructDetailResultBean) responseBody;
        activity.instructInfo = resultBean.getData();
        //添加到选中map中
        if (activity.instructInfo.getSchedule() != null) {
            for (InstructProgressInfo essayItem : activity.instructInfo.getSchedule()) {
                if (essayItem.getScheduleType() == 1) {
                    activity.essaySelectedMap.put(essayItem.getId(), true);
                }
            }
        }

        // Only pages opened with the message-detail action show follow state; isFollow 1 picks the
        // followed icon and any other value the unfollowed one.
        if (TextUtils.equals(activity.getIntent().getAction(), ScheduleInstructDetailActivity.MESSAGE_DETAIL_ACTION)) {
            if (activity.instructInfo.getDictate().getIsFollow() == 1) {
                Drawable mDrawable = activity.getResources().getDrawable(R.drawable.message_attend);
                // Bounds must be set before attaching, since setCompoundDrawables uses the
                // drawable's existing bounds.
                mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                activity.rightTitleText.setCompoundDrawables(mDrawable, null, null, null);
            } else {
                Drawable mDrawable = activity.getResources().getDrawable(R.drawable.message_unattend);
                mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                activity.rightTitleText.setCompoundDrawables(mDrawable, null, null, null);
            }
            Bundle bundle = activity.getIntent().getExtras();
            // The "unread" extra only has to be present; its value is not read. When present,
            // value 1 is posted once under the given tag.
            if (bundle != null && bundle.containsKey("unread")) {
                EventBus.getDefault().post(1, "com.pelrerex.xyd.schedule。mgsunreadcount.change");//通知日程页面更新未读消息
            }
        }

        String title = activity.instructInfo.getDictate().getTitle();
        String startTime = ChineseDateParser.compactToChineseDateTime(
                activity.instructInfo.getDictate().getBeginTime());
        String endTime = ChineseDateParser.compactToChineseDateTime(activity.instructInfo.getDictate().getEndTime());
        String executantName = activity.instructInfo.getDictate().getExecutantName();
        List<InstructInfo.DictateUsers> dictateUsers = activity.instructInfo.getDictateUsers();
        // Assignee ids (as strings) and names are appended without clearing the lists; a null
        // assignee list leaves them as they were.
        if (dictateUsers != null) {
            for (InstructInfo.DictateUsers dictateUser : dictateUsers) {
                activity.oldEssayIds.add(dictateUser.getUserId() + "");
                activity.oldEssayNames.add(dictateUser.getUserName());
            }
        }

        String content = activity.instructInfo.getDictate().getContent();
        activity.stateAction = activity.instructInfo.getDictate().getStateName();


        // Ended or cancelled hides the title action, both essay buttons and the change-state
        // layout (GONE); completed or expired hides the title action and write button and makes
        // the layout INVISIBLE, keeping its space, while the associate button is left as it was.
        if ("结束".equals(activity.stateAction) || "取消".equals(activity.stateAction)) {
            activity.titleBar.setRightText("");
            activity.associateEssayButton.setVisibility(View.INVISIBLE);
            activity.writeEssayButton.setVisibility(View.INVISIBLE);
            activity.changeInstructLayout.setVisibility(View.GONE);
        }
        if ("完成".equals(activity.stateAction) || "过期".equals(activity.stateAction)) {
            activity.titleBar.setRightText("");
            activity.writeEssayButton.setVisibility(View.INVISIBLE);
            activity.changeInstructLayout.setVisibility(View.INVISIBLE);
        }
        activity.titleEdit.setText(title);
        activity.startTimeText.setText(startTime);
        activity.endTimeText.setText(endTime);
        activity.executantText.setText(executantName);
        // The joined names decide the assignee text; an empty join, as with no assignees, shows
        // the fallback text "无".
        if (!"".equals(ListUtils.join(activity.oldEssayNames))) {
            activity.dictateText.setText(ListUtils.join(activity.oldEssayNames));
        } else {
            activity.dictateText.setText("无");
        }
        activity.stateText.setText(activity.stateAction);

        // Only the pending state turns the text red and shows both essay buttons; completed is
        // green, the three closed states grey, and any other name keeps the default colour.
        if ("待办".equals(activity.stateAction)) {
            activity.stateText.setTextColor(Color.parseColor("#ff0000"));
            activity.associateEssayButton.setVisibility(View.VISIBLE);
            activity.writeEssayButton.setVisibility(View.VISIBLE);
        } else if ("完成".equals(activity.stateAction)) {
            activity.stateText.setTextColor(Color.parseColor("#85e04d"));
        } else if ("过期".equals(activity.stateAction) || "取消".equals(activity.stateAction)
                 || "结束".equals(activity.stateAction)) {
            activity.stateText.setTextColor(Color.parseColor("#828282"));
        }

        // Null and empty content both show the no-content string in the grey colour.
        if (content == null || "".equals(content)) {
            activity.inputEdit.setText(R.string.no_text_content);
            activity.inputEdit.setTextColor(activity.getResources().getColor(R.color.no_content_text_gray));
        } else {
            activity.inputEdit.setText(content);
        }

        // The state code then overrides the layout: "accomplish" hides it, "waittingHandle" shows
        // it even if a state-name rule hid it, other codes leave it. getState() must not be null
        // here.
        if (activity.instructInfo.getDictate().getState().equals("accomplish")) {//给页面下方按钮布局赋值,如果是已经完成,隐藏掉改变状态布局
            activity.changeInstructLayout.setVisibility(View.GONE);
        } else if (activity.instructInfo.getDictate().getState().equals("waittingHandle")) {
            activity.changeInstructLayout.setVisibility(View.VISIBLE);
        }
        // A fresh copy of the schedule replaces progressList; with no schedule in the reply,
        // progressList keeps the value it already had.
        if (activity.instructInfo.getSchedule() != null) {
            activity.progressList = new ArrayList<InstructProgressInfo>();
            activity.progressList.addAll(activity.instructInfo.getSchedule());
        }
        // initialCount records how many progress rows came back, e.g. 3 schedule entries give 3;
        // with no list it is 0, the progress label is hidden and an empty list still gets an
        // adapter.
        if (activity.progressList != null) {
            activity.initialCount = activity.progressList.size();
            activity.progressDetailText.setVisibility(View.VISIBLE);
            activity.progressAdapter = new InstructProgressAdapter(activity, activity.progressList);
            activity.listView.setAdapter(activity.progressAdapter);
        } else {
            activity.initialCount = 0;
            activity.progressDetailText.setVisibility(View.INVISIBLE);
            activity.progressList = new ArrayList<InstructProgressInfo>();
            activity.progressAdapter = new InstructProgressAdapter(activity, activity.progressList);
            activity.listView.setAdapter(activity.progressAdapter);
        }

        // Message and attend entries are read-only; running after the state rules, this hides both
        // essay buttons and the change-state layout whatever the state said.
        if (TextUtils.equals(activity.getIntent().getAction(), ScheduleInstructDetailActivity.MESSAGE_DETAIL_ACTION)
                || TextUtils.equals(activity.getIntent().getAction(), ScheduleInstructDetailActivity.ATTEND_DETAIL_ACTION)) {
            activity.writeEssayButton.setVisibility(View.INVISIBLE);
            activity.associateEssayButton.setVisibility(View.INVISIBLE);
            activity.changeInstructLayout.setVisibility(View.GONE);
        }

        // Only the message entry shows the right title button with the follow label, set after the
        // state rules may have blanked it.
        if (TextUtils.equals(activity.getIntent().getAction(), ScheduleInstructDetailActivity.MESSAGE_DETAIL_ACTION)) {
            activity.titleBar.setRightText("关注");
            activity.titleBar.setRightButtonVisibility(true);
        }
    }

    @Override
    public void onResponseFail(String message) {
        // Server-reported failures register their own reload callback and also toast the message.
        activity.loadingController.fail("数据加载失败,点击重试");
        activity.loadingController.setOnReloadListener(new InstructDetailFailReloadListener(this));
        ToastUtil.showCenter(activity, message);
    }
}
