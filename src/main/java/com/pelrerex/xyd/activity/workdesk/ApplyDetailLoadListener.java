/*
 * Handles the response to the apply-detail request and fills ApplyDetailActivity with it. On
 * success it stores the data and derived values on the activity (current auditor name and id,
 * at-person lists, type code) and writes them into the form views. It then rebuilds the
 * examine-records layout, adds the attachment images, and shows or locks editing by state code and
 * intent action. Each of the three error callbacks puts the loading controller into its failed
 * state with a retry prompt. Each also installs a reload listener that repeats the request.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.Attachments;
import com.pelrerex.xyd.bean.result.GetApplyDetailResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.ui.holder.ExamineRecordsLayoutHolder;
import com.pelrerex.xyd.utils.ChineseDateParser;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * 加载申请详情请求结果侦听器
 */
class ApplyDetailLoadListener implements OnResponseListener {
	/**
	 * Activity whose views and fields every callback reads and overwrites; the reload listeners
	 * reach it through this field.
	 */
	final ApplyDetailActivity activity;

	ApplyDetailLoadListener(ApplyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String msg) {
		// The listener installed next calls loadApplyDetail, so each failure sets up exactly one
		// retry.
		activity.loadingController.fail("数据加载失败,点击重试");
		activity.loadingController.setOnReloadListener(new ApplyDetailFailureReloadListener(this));// 加载失败时的点击重试事件
	}

	@Override
	public void OnRequestError(String msg) {
		// Same failed state as onFailure; only the reload listener type differs.
		activity.loadingController.fail("数据加载失败,点击重试");
		activity.loadingController.setOnReloadListener(new ApplyDetailRequestErrorReloadListener(this));// 加载失败时的点击重试事件
	}

	@Override
	public void onResponseSucess(int statusCode, Object response) {// 加载详情成功

		System.out.println("request suucess");

		// Unchecked cast: a response of any other type throws ClassCastException here, before any
		// view is touched.
		GetApplyDetailResultBean applyDetailResultBean = (GetApplyDetailResultBean) response;
		activity.applyInfo = applyDetailResultBean.getData();

		String createName = activity.applyInfo.getApplicationInfo()
				.getAppPersonName();
		String type = activity.applyInfo.getApplicationInfo().getTypeValue();
		// Start and end times arrive in the server's compact form and go through
		// ChineseDateParser.compactToChineseDateTime before display.
		String startTime = ChineseDateParser.compactToChineseDateTime(activity.applyInfo
				.getApplicationInfo().getStartTime());
		String endTime = ChineseDateParser.compactToChineseDateTime(activity.applyInfo.getApplicationInfo()
				.getEndTime());
		long length = activity.applyInfo.getApplicationInfo().getLength();

		// The auditor name is kept as pendingText for the approver view, and the auditor id as
		// fallbackPersonId.
		activity.pendingText = activity.applyInfo.getApplicationInfo()
				.getAuditPersonName();// 当前审批人
		
		activity.fallbackPersonId = activity.applyInfo.getApplicationInfo().getAuditPersonId();

		String content = activity.applyInfo.getApplicationInfo()
				.getAppIllustration();

		String status = activity.applyInfo.getApplicationInfo().getStateValue();

		// Both at-person lists are rebuilt on each successful load and seeded only with the
		// current auditor, so a reload replaces them rather than appending. The id is turned into
		// text by string concatenation, e.g. auditor id 42 becomes "42".
		activity.atPersonIds = new ArrayList<String>();

		
		if (activity.applyInfo.getApplicationInfo() != null) {
			String userId = activity.applyInfo.getApplicationInfo().getAuditPersonId()+"";
			activity.atPersonIds.add(userId);
		}

		activity.atPersonNames = new ArrayList<String>();
		
		if (activity.applyInfo.getApplicationInfo() != null) {
			String userName = activity.applyInfo.getApplicationInfo().getAuditPersonName();
			activity.atPersonNames.add(userName);
		}

		activity.applyTypeId = activity.applyInfo.getApplicationInfo()
				.getTypeCode();

		activity.applicantView.setText(createName);
		activity.startTimeView.setText(startTime);
		activity.endTimeView.setText(endTime);
		activity.typeView.setText(type);
		activity.daysView.setText(length + "");
		activity.approverView.setText(activity.pendingText);
		activity.statusView.setText(status);
		
		
		
		
		//状态不同 显示的颜色也不同
		if("待审批".equals(status)||"审批中".equals(status)||"不同意".equals(status)){
			// The status text picks the colour: 待审批, 审批中 and 不同意 show red; 已审批 and 同意 show green;
			// 已取消 shows grey. Any other status keeps the view's existing colour.
			activity.statusView.setTextColor(Color.parseColor("#ff0000"));
		}else if("已审批".equals(status)||"同意".equals(status)){
			activity.statusView.setTextColor(Color.parseColor("#85e04d"));
		}else if("已取消".equals(status)){
			activity.statusView.setTextColor(Color.parseColor("#828282"));
		}

		activity.contentEdit.setText(content);

		activity.auditInfos = activity.applyInfo.getAuditInfo();

		// The records layout from an earlier load is removed first, so a reload does not stack a
		// second copy in rootLayout.
		if (activity.examineRecordsHolder != null) {
			activity.rootLayout.removeView(activity.examineRecordsHolder.rootView);
		}
		activity.examineRecordsHolder = new ExamineRecordsLayoutHolder(activity);
		
		// Records are filled only when the list is non-empty and the status is not 待审批. Otherwise
		// the new holder's view is still added below, just without records.
		if (activity.auditInfos != null && !("待审批").equals(status)) {
			if (activity.auditInfos.size() > 0) {// 存在审批记录时显示审批记录布局
				activity.examineRecordsHolder.initExamineRecords(activity.auditInfos);
			} 
		}

		FrameLayout.LayoutParams recordsLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		activity.examineRecordsHolder.rootView.setLayoutParams(recordsLayoutParams);
		activity.rootLayout.addView(activity.examineRecordsHolder.rootView);

		// Each attachment id is both remembered in imagePaths and passed to addRemoteImage to show
		// its image.
		if (activity.applyInfo.getAttachments() != null) {
			for (int i = 0; i < activity.applyInfo.getAttachments().size(); i++) {// 加载附件

				Attachments attachment = activity.applyInfo.getAttachments().get(i);

				activity.imagePaths.add(attachment.getAttachmentId());
				
				activity.addRemoteImage(attachment.getAttachmentId());
				
			}
		}

		// 查看待审批时获取到的申请信息,只有状态为待审批时才可修改，修改时布局和查看详情有所差别，所以分状态显示
		if (activity.applyInfo.getApplicationInfo() != null
				&& activity.applyInfo.getApplicationInfo().getStateCode()
						.equals("waitingAudit")) {
			// State code waitingAudit keeps the form editable: the add-photo button, the title
			// bar's right button and the cancel button are shown.
			activity.addPhotoButton.setVisibility(View.VISIBLE);
			activity.titleBar.setRightButtonVisibility(true);
			activity.cancelButton.setVisibility(View.VISIBLE);
		}else if(activity.applyInfo.getApplicationInfo() != null
				&& !activity.applyInfo.getApplicationInfo().getStateCode()
						.equals("waitingAudit")){
			// Any other state locks the form, replaces empty content with a grey placeholder, and
			// hides the right button and the cancel button.
			activity.lockForm();
			
			if(TextUtils.isEmpty(content)){
				activity.contentEdit.setText("无文字内容");
				activity.contentEdit.setTextColor(activity.getResources().getColor(R.color.no_content_text_gray));
			}
			
			activity.titleBar.setRightButtonVisibility(false);
			activity.cancelButton.setVisibility(View.GONE);
		}

		// Under attendDetailAction the form is locked whatever the state, with the same
		// empty-content placeholder.
		if (activity.getIntent().getAction() == ApplyDetailActivity.attendDetailAction) {
			
			if(TextUtils.isEmpty(content)){
				activity.contentEdit.setText("无文字内容");
				activity.contentEdit.setTextColor(activity.getResources().getColor(R.color.no_content_text_gray));
			}
			
			activity.lockForm();
		}

		// Under messageDetailAction the form is locked as well. The right button becomes a 关注
		// control whose left icon reflects isFollow().
		if (activity.getIntent().getAction() == ApplyDetailActivity.messageDetailAction) {// 是否从关注的详情进来的
			
			if(TextUtils.isEmpty(content)){
				activity.contentEdit.setText("无文字内容");
				activity.contentEdit.setTextColor(activity.getResources().getColor(R.color.no_content_text_gray));
			}
			
			activity.lockForm();
			activity.titleBar.setRightText("关注");
			activity.titleBar.setRightButtonVisibility(true);

			if (activity.applyInfo.getApplicationInfo().isFollow()) {
				Drawable morealbumsDrawable = activity.getResources().getDrawable(
						R.drawable.message_attend);
				// setCompoundDrawables draws nothing without bounds, so each icon is first sized
				// to its minimum width and height.
				morealbumsDrawable.setBounds(0, 0,
						morealbumsDrawable.getMinimumWidth(),
						morealbumsDrawable.getMinimumHeight());
				activity.rightTitleText.setCompoundDrawables(morealbumsDrawable, null, null, null);
			} else {
				Drawable morealbumsDrawable = activity.getResources().getDrawable(
						R.drawable.message_unattend);
				morealbumsDrawable.setBounds(0, 0,
						morealbumsDrawable.getMinimumWidth(),
						morealbumsDrawable.getMinimumHeight());
				activity.rightTitleText.setCompoundDrawables(morealbumsDrawable, null, null, null);
			}
			
			// Only when the launching intent carries an "unread" extra is the value 3 posted on
			// the default EventBus under this tag.
			Bundle bundle = activity.getIntent().getExtras();
			if(bundle != null && bundle.containsKey("unread")){
				EventBus.getDefault().post(3, "com.pelrerex.xyd.schedule。mgsunreadcount.change");
			}

		}

		// Runs last, so the content appears only after every view above has been filled.
		activity.loadingController.success();// 加载成功时隐藏加载提示框
	}

	@Override
	public void onResponseFail(String msg) {
		// Unlike the other two failure paths, this one also toasts the message from the server.
		activity.loadingController.fail("数据加载失败,点击重试");
		activity.loadingController.setOnReloadListener(new ApplyDetailResponseFailReloadListener(this));
		ToastUtil.showCenter(activity, msg);
	}

}
