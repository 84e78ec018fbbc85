/*
 * Fills the instruct detail screen from a GetInstructDetailResultBean and sets which fields,
 * buttons and rows the current state allows. A successful reply first posts a schedule-count
 * refresh event, then copies data into fields shared with InstructDetailActivity. Later save or
 * submit code can compare the user's edits with originalExecutants, originalParticipants and
 * originalEndTime. Each of the three failure callbacks puts the loading controller in its failed
 * state and installs a retry listener, which reloads the controller and calls loadDetail again.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.annotation.SuppressLint;
import android.graphics.Color;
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

/**
 * 指令详情
 */
@SuppressLint({"ResourceAsColor", "SimpleDateFormat"})
class InstructDetailCallback implements OnResponseListener {
    final InstructDetailActivity activity;
    InstructDetailCallback(InstructDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String error) {
        // A transport failure shows the retry prompt; tapping it goes through DetailReloadListener
        // back to loadDetail.
        activity.loadingController.fail("数据加载失败,点击重试");
        activity.loadingController.setOnReloadListener(new DetailReloadListener(this));
    }

    @Override
    public void OnRequestError(String error) {
        activity.loadingController.fail("数据加载失败,点击重试");
        activity.loadingController.setOnReloadListener(new DetailRetryListener(this));
    }

    @Override
    public void onResponseSucess(int operation, Object object) {
        //详情加载成功回调
        EventBus.getDefault()
                .post(1, "com.pelrerex.xyd.schedulecount.refresh");
        // success() runs before the fields are filled, so the view is already shown when it
        // receives the data.
        activity.loadingController.success();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String title;
        String beginTime;
        String endTime;
        String content;
        GetInstructDetailResultBean resultBean = (GetInstructDetailResultBean) object;
        activity.instructInfo = resultBean.getData();
        title = activity.instructInfo.getDictate().getTitle();
        beginTime = ChineseDateParser.compactToChineseDateTime(activity.instructInfo.getDictate().getBeginTime());
        endTime = ChineseDateParser.compactToChineseDateTime(activity.instructInfo.getDictate().getEndTime());
        // The raw comma-separated executant string is kept so later code can tell whether the
        // executors changed.
        activity.originalExecutants = activity.instructInfo.getDictate().getExecutant();
        if (activity.originalExecutants != null) {
            // For example, "3,7" becomes "3" and "7", and each is appended to executors.
            String[] strings = activity.originalExecutants.split(",");
            for (String s : strings) {
                activity.executors.add(s);
            }
        }
        content = activity.instructInfo.getDictate().getContent();
        // A null state means this is the first load: the state and its display name come from the
        // server. Otherwise the state text already shown is kept and only its colour is
        // recomputed.
        if (activity.state == null) {
            //创建指令、接收指令调用
            activity.state = activity.instructInfo.getDictate().getState();
            //判断指令状态
            activity.stateView.setText(activity.instructInfo.getDictate().getStateName());
            // Colours by state name: "待办" is red, "完成" is green, and "过期", "取消" and "结束" are grey.
            // Any other name keeps its current colour.
            if ("待办".equals(activity.instructInfo.getDictate().getStateName())) {
                activity.stateView.setTextColor(Color.parseColor("#ff0000"));
            } else if ("完成".equals(activity.instructInfo.getDictate().getStateName())) {
                activity.stateView.setTextColor(Color.parseColor("#85e04d"));
            } else if ("过期".equals(activity.instructInfo.getDictate().getStateName())
                    || "取消".equals(activity.instructInfo.getDictate().getStateName())
                    || "结束".equals(activity.instructInfo.getDictate().getStateName())) {
                activity.stateView.setTextColor(Color.parseColor("#828282"));
            }
        } else {
            //执行指令操作调用
            if ("待办".equals(activity.stateView.getText().toString())) {
                activity.stateView.setTextColor(Color.parseColor("#ff0000"));
            } else if ("完成".equals(activity.stateView.getText().toString())) {
                activity.stateView.setTextColor(Color.parseColor("#85e04d"));
            } else if ("过期".equals(activity.stateView.getText().toString())
                    || "取消".equals(activity.stateView.getText().toString()) 				|| "结束".equals(activity.stateView.getText().toString())) {
                activity.stateView.setTextColor(Color.parseColor("#828282"));
            }
        }
        activity.titleEdit.setText(title);
        activity.startTimeView.setText(beginTime);
        activity.endTimeView.setText(endTime);
        // The formatted end time is stored so a later edit can be compared with it.
        activity.originalEndTime = endTime;

        activity.executantView.setText(activity.instructInfo.getDictate().getExecutantName());
        List<InstructInfo.DictateUsers> dictateUsers = activity.instructInfo.getDictateUsers();
        if (dictateUsers != null) {
            // Both lists are cleared before they are refilled, so a reload does not duplicate
            // participants. If dictateUsers is null, the lists keep their earlier contents.
            activity.participants.clear();
            activity.participantNames.clear();
            for (InstructInfo.DictateUsers dictateUser : dictateUsers) {
                // The numeric user id is turned into a string by concatenating it with "".
                activity.participants.add(dictateUser.getUserId() + "");
                activity.participantNames.add(dictateUser.getUserName());
            }
        }
        activity.originalParticipants = ListUtils.join(activity.participants);
        // When the joined name list is empty, "无" is shown instead of a blank field.
        if (!"".equals(ListUtils.join(activity.participantNames))) {
            activity.dictateView.setText(ListUtils.join(activity.participantNames));
        } else {
            activity.dictateView.setText("无");
        }
        //当状态为结束,过期,取消是完成按钮不显示
        if ("取消".equals(activity.instructInfo.getDictate().getStateName()) || "过期".equals(activity.instructInfo.getDictate().getStateName())
                || "结束".equals(activity.instructInfo.getDictate().getStateName())) {
            activity.titleBar.setRightButtonVisibility(false);
        } else {
            activity.titleBar.setRightButtonVisibility(true);
        }
        //当状态为待办,取消,过期是添加进度按钮不显示
        if ("待办".equals(activity.instructInfo.getDictate().getStateName()) || "取消".equals(activity.instructInfo.getDictate().getStateName())
                || "过期".equals(activity.instructInfo.getDictate().getStateName())) {
            activity.addCommentButton.setVisibility(View.INVISIBLE);
        } else {
            activity.addCommentButton.setVisibility(View.VISIBLE);
        }
        // Null and empty content both show the placeholder text in grey.
        if (content != null && !"".equals(content)) {
            activity.contentEdit.setText(content);
        } else {
            activity.contentEdit.setText(R.string.no_text_content);
            activity.contentEdit.setTextColor(activity.getResources().getColor(R.color.no_content_text_gray));
        }
        // State code "accomplish" locks content, title and start time. End time, executor and
        // participants stay editable: arrows 1 to 3 are shown and taps go to the activity's click
        // handler.
        if (activity.instructInfo.getDictate().getState().equals("accomplish")) {
            //判断指令状态为已完成时状态栏是否可编辑
            activity.contentEdit.setEnabled(false);
            activity.titleEdit.setEnabled(false);
            activity.startTimeLayout.setEnabled(false);
            activity.endTimeLayout.setEnabled(true);
            activity.executorLayout.setEnabled(true);
            activity.takePartLayout.setEnabled(true);
            activity.arrows[0].setVisibility(View.INVISIBLE);
            activity.arrows[1].setVisibility(View.VISIBLE);
            activity.arrows[2].setVisibility(View.VISIBLE);
            activity.arrows[3].setVisibility(View.VISIBLE);
            activity.completeStateLayout.setVisibility(View.VISIBLE);
            activity.endTimeLayout.setOnClickListener(activity);
            activity.executorLayout.setOnClickListener(activity);
            activity.takePartLayout.setOnClickListener(activity);
        } else if (activity.instructInfo.getDictate().getState().equals("waittingHandle")) {
            //判断指令状态为待办时状态栏是否可编辑
            activity.cancelStateLayout.setVisibility(View.VISIBLE);
            activity.setEditable(false);
        } else {
            //判断除已完成状态,待办状态外其余状态栏是否可编辑
            activity.setEditable(false);
        }
        activity.progressInfos = activity.instructInfo.getSchedule();
        if (activity.progressInfos != null) {
            // When several schedule entries have type 2, the last one wins. For types [1, 2, 2],
            // progressText takes the content of the third entry.
            for (InstructProgressInfo pInfo : activity.progressInfos) {
                if (pInfo.getScheduleType() == 2) {
                    activity.progressText = pInfo.getContent();
                }
            }
            activity.processDetailView.setVisibility(View.VISIBLE);
            activity.progressAdapter = new InstructProgressAdapter(
                    activity, activity.progressInfos);
            activity.listView.setAdapter(activity.progressAdapter);
        } else {
            // With no schedule, an empty list is put in place so progressInfos is never null after
            // this callback. The progress header is hidden but the list still gets an adapter.
            activity.progressInfos = new ArrayList<InstructProgressInfo>();
            activity.processDetailView.setVisibility(View.INVISIBLE);
            activity.listView.setAdapter(new InstructProgressAdapter(
                    activity, activity.progressInfos));
        }
    }

    @Override
    public void onResponseFail(String msg) {
        // A server-side failure also shows the server's message as a toast, on top of the retry
        // prompt.
        activity.loadingController.fail("数据加载失败,点击重试");
        activity.loadingController.setOnReloadListener(new DetailFailRetryListener(this));
        ToastUtil.showCenter(activity, msg);
    }

}
