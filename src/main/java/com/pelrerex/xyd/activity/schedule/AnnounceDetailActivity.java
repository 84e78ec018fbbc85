/*
 * Shows one announcement in detail and, when opened with the "message detail" action, lets the
 * user follow or unfollow it. init configures the title bar according to the intent action, binds
 * the views and then calls loadDetail, which posts a detail request for the "id" extra with
 * AnnounceDetailResponseListener as its callback. The follow toggle sends an add-attend or
 * cancel-attend request tagged "followNotice" for announceInfo's id. It passes the button and
 * announceInfo to AnnounceFollowListener or AnnounceUnfollowListener. The toggle only acts once
 * announceInfo is non-null.
 */
package com.pelrerex.xyd.activity.schedule;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.bean.AnnounceInfo;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.AddAttendRequestBean;
import com.pelrerex.xyd.bean.request.CancelAttendRequestBean;
import com.pelrerex.xyd.bean.request.GetAnnounceDetailRequestBean;
import com.pelrerex.xyd.bean.result.GetAnnounceDetailResultBean;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.ui.component.TitleBar.Style;

public class AnnounceDetailActivity extends BaseActivity implements OnClickListener{
	/**
	 * The intent action is compared against these two strings to choose the title-bar mode; any
	 * other action leaves the title bar unconfigured.
	 */
	static String messageDetailAction = "message detail";
	static String itemDetailAction = "item detail";
	
	TextView timeView;
	TextView titleView;
	TextView nameView;
	WebView contentWebView;
	TextView followButton;
	TitleBar titleBar;
	
	LoadingController loadingController;
	
	AnnounceInfo announceInfo;
	private long announceId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_announce_detail);
		
		init();
	}
	
	@Override
	protected void init() {
		loadingController = (LoadingController) findViewById(R.id.announce_loading);
		titleBar = (TitleBar) findViewById(R.id.announce_titlebar);
		
		// In message mode the right-hand "关注" text toggles the follow state, and the left button
		// closes the screen.
		if(messageDetailAction.equals(getIntent().getAction())){
			titleBar.setDisplayName("公告详情", null, "关注", Style.NO_ACTION, new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Taps before the detail has filled announceInfo are ignored, so the toggle
					// cannot send a request without a target id.
					if(v.getId()==R.id.title_tv_right && announceInfo != null)
						{
						if(announceInfo.isFollow())
						{
							// The button is disabled before the request is sent so that repeated
							// taps cannot queue duplicate requests while one is pending.
							followButton.setEnabled(false);
							cancelFollow(followButton, announceInfo);
							
						}
						else 
						{
							followButton.setEnabled(false);
							follow(followButton, announceInfo);
						}
						}
					else if (v.getId()==R.id.title_btn_left) {
						AnnounceDetailActivity.this.setOutAnim(true);
						AnnounceDetailActivity.this.finish();
					}
				}
			});
		}else if(itemDetailAction.equals(getIntent().getAction())){
			// In item mode there is no right-hand action, so any title-bar click closes the
			// screen.
			titleBar.setDisplayName("公告详情", null, null, Style.NO_ACTION, new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AnnounceDetailActivity.this.setOutAnim(true);
					AnnounceDetailActivity.this.finish();
				}
			});
		}
		// This binds the title bar's right text view; the click listener above uses it only when
		// it runs, and by then this assignment has happened.
		followButton = (TextView) findViewById(R.id.title_tv_right);
		timeView = (TextView) findViewById(R.id.announce_time);
		titleView = (TextView) findViewById(R.id.announce_title);
		nameView = (TextView) findViewById(R.id.announce_name);
		contentWebView = (WebView) findViewById(R.id.announce_webview);
		
		
		loadDetail();
	}
	
	private TextView placeholderView;
	final void loadDetail(){
		// If the "id" extra is missing, announceId is 0 and a request for id 0 is still posted.
		announceId = this.getIntent().getLongExtra("id", 0);
		GetAnnounceDetailRequestBean requestBean = new GetAnnounceDetailRequestBean(announceId);
		okHttpClient.requestPost(GetAnnounceDetailResultBean.class, requestBean,
				new AnnounceDetailResponseListener(this), null);
		
	}
	
	/**
	 * Sends a cancel-attend request for the announcement's id under the same "followNotice" tag
	 * that follow uses.
	 */
	protected void cancelFollow(TextView textView, AnnounceInfo announceInfo) {
		long targetId = announceInfo.getId();
		String showName = "followNotice";
		CancelAttendRequestBean requestBean = new CancelAttendRequestBean(showName, targetId);
		okHttpClient.requestPost(JsonBean.class, requestBean, new AnnounceUnfollowListener(this, textView, announceInfo), null);;
	}
	/**
	 * 关注
	 * @param textView
	 */
	protected void follow(TextView textView, AnnounceInfo announceInfo) {
		long targetId = announceInfo.getId();
		String showName = "followNotice";
		AddAttendRequestBean requestBean = new AddAttendRequestBean(showName, targetId);
		okHttpClient.requestPost(JsonBean.class, requestBean, new AnnounceFollowListener(this, textView, announceInfo), null);
		
	}
	
	@Override
	public void onTaskResult(TaskResult result){
		
	}
	
	@Override
	public void onClick(View v) {
		
	}

}
