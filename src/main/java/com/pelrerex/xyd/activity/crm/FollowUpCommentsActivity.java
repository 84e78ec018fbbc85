/*
 * Shows the comment detail for a follow-up record identified by the long "id" extra. init binds
 * the views, sets a back-only title bar and calls loadDetail. loadDetail posts a
 * GetFollowUpDetailRequestBean answered by FollowUpCommentsResponseListener2. submitEvaluate sends
 * new comment text for the same id as a TrackEvaluateRequest answered by
 * FollowUpCommentsResponseListener, and shows a progress dialog that cannot be cancelled while the
 * request runs.
 */
package com.pelrerex.xyd.activity.crm;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.TrackRecordInfo;
import com.pelrerex.xyd.bean.request.GetFollowUpDetailRequestBean;
import com.pelrerex.xyd.bean.request.TrackEvaluateRequest;
import com.pelrerex.xyd.bean.result.GetFollowUpDetailResultBean;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.ui.holder.TrackEvaluateLayoutHolder;

/**
 * 跟进记录的评论列表界面
 */
public class FollowUpCommentsActivity extends BaseActivity{
	private String trackRecordId;
	private TitleBar titleBar;
	LinearLayout commentLayout;
	TrackEvaluateLayoutHolder evaluateHolder;
	ProgressDialog progressDialog;
	LoadingController loadingController;
	
	@Override
	protected void init() {
		loadingController = (LoadingController) findViewById(R.id.comment_loading);
		titleBar = (TitleBar) findViewById(R.id.essaycomment_titlebar);
		commentLayout = (LinearLayout) findViewById(R.id.linear_comment);
		// Making the comment layout focusable and requesting focus lets it, rather than another
		// view, take the initial focus.
		commentLayout.setFocusable(true);
		commentLayout.setFocusableInTouchMode(true);
		commentLayout.requestFocus();
		titleBar.setDisplayName("评论详情", "", null, TitleBar.Style.BACK,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setOutAnim(true);
						FollowUpCommentsActivity.this.finish();
					}
				});
		Bundle bundle=getIntent().getExtras();
		// trackRecordId is set only when a "data" extra exists. The id is turned into text, e.g.
		// id 42 becomes "42", and an absent id becomes "0".
		if(bundle!=null&&bundle.containsKey("data")){
			TrackRecordInfo trackRecordInfo=new Gson().fromJson(bundle.getString("data"), TrackRecordInfo.class);
			
			trackRecordId=getIntent().getLongExtra("id", 0)+"";
		}
		loadDetail();
	}
	
	/**
	 * 提交评论
	 */
	final void submitEvaluate(String evatationContent) {
		// Neither back nor an outside touch can cancel this dialog, so the user cannot dismiss it
		// while the submit is in flight.
		progressDialog = ProgressDialog.show(this, null, "正在提交，请稍等...",
				false, false);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		TrackEvaluateRequest trackEvaluateRequest = new TrackEvaluateRequest();
		trackEvaluateRequest.setEvaluateContent(evatationContent);
		// The id is read straight from the intent, so a submit works even when no "data" extra set
		// trackRecordId.
		trackEvaluateRequest.setTrackRecordingId(getIntent().getLongExtra("id", 0) + "");
		okHttpClient.requestPost(JsonBean.class, trackEvaluateRequest,
				new FollowUpCommentsResponseListener(this), null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comments_list);
		init();
	}
	/**
	 *  获取跟进详情
	 */
	final void loadDetail(){
		// Uses the same "id" extra as submitEvaluate, with 0 when it is absent.
		long followUpId=getIntent().getLongExtra("id", 0);
		GetFollowUpDetailRequestBean requestBean=new GetFollowUpDetailRequestBean();
		requestBean.setId(followUpId);
		okHttpClient.requestPost(GetFollowUpDetailResultBean.class, requestBean, new FollowUpCommentsResponseListener2(this),null);
	}
}
