/*
 * Consumes the plan-detail response for PlanDetailActivity. On success it copies the plan, its
 * participants and its KPIs into the activity's fields and views, then chooses the follow icon,
 * the title-bar buttons and whether the form is editable. setEditable is called in order: first
 * from the history id, then by the intent action, end date, creator and shared leader, so the
 * later call decides. Each failure path puts the loading view into its retry state. It also
 * installs a reload listener that calls loadPlanDetail again.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.bean.PlanUser;
import com.pelrerex.xyd.bean.result.GetPlanDetailResultBean;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ChineseDateParser;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.List;

import org.simple.eventbus.EventBus;

class PlanDetailCallback implements OnResponseListener {
    final PlanDetailActivity activity;

    PlanDetailCallback(PlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String msg) {
        // Each failure kind gets its own reload listener; each one resets the loading view and
        // requests the detail again.
        activity.loadingView.fail("数据加载失败,点击重试");
        //重新加载View
        activity.loadingView.setOnReloadListener(new PlanDetailReloadOne(this));
    }

    @Override
    public void OnRequestError(String msg) {
        activity.loadingView.fail("数据加载失败,点击重试");
        //重新加载View
        activity.loadingView.setOnReloadListener(new PlanDetailReloadTwo(this));
    }

    @Override
    public void onResponseSucess(int statuCode, Object obj) {
        activity.loadingView.success();
        GetPlanDetailResultBean resultBean = (GetPlanDetailResultBean) obj;
        // planInfo is stored before any read below, since every later field is taken from
        // activity.planInfo.
        activity.planInfo = resultBean.getData();
        //数据请求完毕,判断intent的来源 消息跳转的Intent动作
        if (activity.getIntent().getAction() == PlanDetailActivity.messageDetailAction) {
            //根据是否关注,填充是否关注按钮
            if (activity.planInfo.getPlan().getIsFollow() == 1) {
                // An isFollow of 1 means followed: the followed icon is shown and the right button
                // made visible. Any other value shows the unfollowed icon.
                Drawable drawable = activity.getResources().getDrawable(R.drawable.message_attend);
                activity.titleBar.setRightButtonVisibility(true);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                activity.followButton.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.message_unattend);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                activity.followButton.setCompoundDrawables(drawable, null, null, null);
            }
            Bundle bundle = activity.getIntent().getExtras();
            // The unread-count event is posted only when the opening intent carried an unread
            // extra.
            if (bundle != null && bundle.containsKey("unread")) {
                //发送未读消息广播
                EventBus.getDefault().post(2, "com.pelrerex.xyd.schedule。mgsunreadcount.change");
            }
        }
        activity.planTitle = activity.planInfo.getPlan().getTitle();
        activity.typeName = activity.planInfo.getPlan().getTypeName();
        String startTime = activity.planInfo.getPlan().getBeginTime();
        String endTime = activity.planInfo.getPlan().getEndTime();
        String startTimeString = ChineseDateParser.toChineseDate(startTime);
        String endTimeString = ChineseDateParser.toChineseDate(endTime);
        activity.planExtra = activity.planInfo.getPlan().getExecutantName();
        List<PlanUser> joinPlanUsers = activity.planInfo.getPlanUsers();
        // Names are joined with a comma added before every name but the first, so users A, B, C
        // give A,B,C. A null list leaves the builder empty, which is later shown as 无.
        StringBuilder takePartNames = new StringBuilder();
        if (joinPlanUsers != null) {
            for (PlanUser planUserInfo : joinPlanUsers) {
                if (takePartNames.toString().length() > 0) {
                    takePartNames.append(",");
                }
                takePartNames.append(planUserInfo.getUserName());
            }
        }
        //原始日程id.
        activity.originalPlanId = activity.planInfo.getPlan().getHistoryId();
        // A non-zero history id adds a second label to the title bar and starts the form
        // read-only.
        if (activity.originalPlanId != 0) {
            //原计划
            activity.titleBar.setSecondRightTv("原计划");
            activity.setEditable(false);
        } else {
            activity.titleBar.setSecondRightTv("");
            activity.setEditable(true);
        }
        // The right button is hidden only when someone else created the plan and the current user
        // is the executant. In every other case the right text becomes 提交.
        if (activity.planInfo.getPlan().getCreateBy() == activity.planInfo.getPlan().getExecutant()) {
            activity.titleBar.setRightText("提交");
        } else if (activity.planInfo.getPlan().getExecutant() == XiaoYiDaApplication.getInstance().getPersonInfo().getId()) {
            activity.titleBar.setRightButtonVisibility(false);
        } else {
            activity.titleBar.setRightText("提交");
        }
        activity.planContent = activity.planInfo.getPlan().getContent();
        // kpiItems may be null; fillKpiItems is then skipped and the KPI area is left as it was.
        activity.kpiItems = activity.planInfo.getKpis();

        activity.titleBar.setTitle(activity.planTitle);
        activity.typeText.setText(activity.typeName);
        activity.startTimeText.setText(startTimeString);
        activity.endTimeText.setText(endTimeString);
        activity.executorText.setText(activity.planExtra);
        if (!TextUtils.isEmpty(takePartNames)) {
            activity.takePartText.setText(takePartNames);
        } else {
            activity.takePartText.setText("无");
        }
        activity.contentText.setText(activity.planContent);
        if (activity.kpiItems != null) {
            activity.fillKpiItems(activity.kpiItems);
        }


        // Every branch below calls setEditable, so these action, date and creator rules set the
        // final edit state. Plans opened from a message also get their right button reset to 关注
        // and shown.
        if (activity.getIntent().getAction() == PlanDetailActivity.messageDetailAction) {
            //最新消息跳转过来的是不可以修改的
            activity.setEditable(false);
            // Empty content gets the gray placeholder only on read-only paths; the editable paths
            // leave the field empty.
            if (TextUtils.isEmpty(activity.planContent)) {
                activity.contentText.setText("无文字内容");
                activity.contentText.setTextColor(activity.getResources().getColor(R.color.no_content_text_gray));
            }

            activity.titleBar.setRightText("关注");
            activity.titleBar.setRightButtonVisibility(true);
        } else if (activity.getIntent().getAction() == PlanDetailActivity.attendDetailAction) {
            if (TextUtils.isEmpty(activity.planContent)) {
                activity.contentText.setText("无文字内容");
                activity.contentText.setTextColor(activity.getResources().getColor(R.color.no_content_text_gray));
            }
            activity.setEditable(false);
        } else {
            //判断计划是否在有效期内,
            if (ChineseDateParser.isTodayOrLater(endTimeString) == true) {
                //判断计划的创建者就是运行该程序的本人时 做修改操作
                if (activity.planInfo.getPlan().getCreateBy() == XiaoYiDaApplication.getInstance().getPersonInfo().getId()) {
                    // Reached only when the end date is today or later and the current user
                    // created the plan.
                    activity.setEditable(true);
                } else {
                    //判断创建者与本人是否属于同一领导
                    long creatorId = activity.planInfo.getPlan().getCreateBy();
                    // For another creator, the local contacts database is looked up by the id as a
                    // string. Editing is allowed only when both share a non-null leader id; a
                    // missing contact or leader id falls to read-only.
                    ContactsMsgHelper contactHelper = ContactsMsgHelper.getInstance(activity);
                    ContactsMsg creatorMgs = contactHelper.getById(creatorId + "");
                    if (creatorMgs != null && creatorMgs.getLeaderid() != null) {
                        //同一领导时可以修改, 反之只可阅读
                        if (creatorMgs.getLeaderid().equals(XiaoYiDaApplication.getInstance().getPersonInfo().getLeaderid())) {
                            activity.setEditable(true);
                        } else {
                            if (TextUtils.isEmpty(activity.planContent)) {
                                activity.contentText.setText("无文字内容");
                                activity.contentText.setTextColor(activity.getResources().getColor(R.color.no_content_text_gray));
                            }
                            activity.setEditable(false);
                        }
                    } else {
                        if (TextUtils.isEmpty(activity.planContent)) {
                            activity.contentText.setText("无文字内容");
                            activity.contentText.setTextColor(activity.getResources().getColor(R.color.no_content_text_gray));
                        }
                        activity.setEditable(false);
                    }
                }
            } else {
                // An end date before today makes the plan read-only no matter who created it.
                if (TextUtils.isEmpty(activity.planContent)) {
                    activity.contentText.setText("无文字内容");
                    activity.contentText.setTextColor(activity.getResources().getColor(R.color.no_content_text_gray));
                }
                activity.setEditable(false);
            }
        }
    }

    @Override
    public void onResponseFail(String msg) {
        activity.loadingView.fail("数据加载失败,点击重试");
        //重新加载View
        activity.loadingView.setOnReloadListener(new PlanDetailReloadThree(this));
        // Unlike the other two failure paths, a server rejection also shows its message.
        ToastUtil.showCenter(activity, msg);
    }
}
