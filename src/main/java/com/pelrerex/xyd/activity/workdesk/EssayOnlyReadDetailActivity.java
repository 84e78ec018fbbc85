/*
 * Shows one essay in read-only form. The title bar is set up from the launching intent's action,
 * and the essay is then fetched using the intent's "id" extra. EssayDetailResponseListener gets
 * the activity. Commenting, following and unfollowing each post a request with their own listener,
 * and all of them read essayInfo, so it must be set before they run. The follow listener reaches
 * followText and the follow methods through package access.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.bean.Attachments;
import com.pelrerex.xyd.bean.EssayInfo;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.AddAttendRequestBean;
import com.pelrerex.xyd.bean.request.CancelAttendRequestBean;
import com.pelrerex.xyd.bean.request.EssayCommentRequest;
import com.pelrerex.xyd.bean.request.GetEssayDetailRequestBean;
import com.pelrerex.xyd.bean.result.GetEssayDetailResultBean;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.ui.holder.CommentsLayoutHolder;
import com.pelrerex.xyd.ui.holder.EssayItemHolder;

import java.util.ArrayList;

public class EssayOnlyReadDetailActivity extends BaseActivity {

	private View rootView;
	TitleBar titleBar;
	private ScrollView scrollView;
	LinearLayout essayInfoLayout;
	LoadingController loading;	
	EssayInfo essayInfo;
	EssayItemHolder itemHolder;
	TextView followText;
	ProgressDialog progressDialog;
	CommentsLayoutHolder commentsHolder;
	/**
	 * These action strings select how onCreate sets up the title bar. An intent with any other
	 * action leaves the title bar unconfigured.
	 */
	private static String itemDetailAction = "item detail";
	static String messageDetailAction = "message detail";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		rootView = LayoutInflater.from(EssayOnlyReadDetailActivity.this).inflate(R.layout.essay_detail_layout, null);
		setContentView(rootView);
		
		scrollView = (ScrollView) rootView.findViewById(R.id.scroll_essayInfo);
		essayInfoLayout = (LinearLayout) rootView.findViewById(R.id.linear_essayInfo);
		titleBar = (TitleBar) rootView.findViewById(R.id.essay_detail_titlebar); 		 
		
		// For message-detail entries, the follow text is looked up only after setDisplayName. The
		// follow listener needs this field, and only this branch sets it.
		if(messageDetailAction.equals(getIntent().getAction())){
			titleBar.setDisplayName("随笔详情", null, "关注", TitleBar.Style.BACK, new EssayOnlyReadDetailTitleBarClickListener(this));
			followText = (TextView) findViewById(R.id.title_tv_right);
		}else if(itemDetailAction.equals(getIntent().getAction())){
			// Item-detail entries get only a back button, handled by
			// EssayOnlyReadDetailBackListener.
			titleBar.setDisplayName("随笔详情", null, null, TitleBar.Style.BACK, new EssayOnlyReadDetailBackListener(this));
		}
		if(messageDetailAction.equals(getIntent().getAction())){
			titleBar.setRightButtonVisibility(false);//随笔消息链接详情，无法直接从页面关注随笔
		}
		
		loading = (LoadingController) rootView.findViewById(R.id.essay_detail_loading);
		
		// The holder binds to rootView's views. clearBg is called before any data arrives.
		itemHolder = new EssayItemHolder(rootView, this);
		itemHolder.clearBg();
		loadEssayDetail();
	}

	@Override
	protected void init() {
		
	}	
	
	/**
	 * Keeps the order of the attachments. An empty input gives an empty list.
	 */
	public ArrayList<String> getAttachmentIds(ArrayList<Attachments> attachments) {
		ArrayList<String> images = new ArrayList<String>();
		for(Attachments att : attachments){
			images.add(att.getAttachmentId());
		}
		return images;
	}
	
	/**
	 * 加载随笔详情数据
	 */
	final void loadEssayDetail(){
		// Bundle.getLong returns 0 when "id" is absent, so the extras must carry the essay id as a
		// long.
		GetEssayDetailRequestBean bean = new GetEssayDetailRequestBean(getIntent().getExtras().getLong("id"));
		okHttpClient.requestPost(GetEssayDetailResultBean.class, bean, new EssayDetailResponseListener(this), null);
	}
	
	/**
	 * 提交评论
	 */
	void submitComment(String content){
		// The dialog cannot be dismissed by the user, by back or by touching outside, while the
		// comment is sent.
		progressDialog = ProgressDialog.show(EssayOnlyReadDetailActivity.this, null, "正在提交，请稍等...", false, false);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		EssayCommentRequest request = new EssayCommentRequest();
		request.setContent(content);
		request.setEssayId(essayInfo.getEssay().getId() + "");
		okHttpClient.requestPost(JsonBean.class, request, new EssayPublishResponseListener(this), null);
	}
	
	/**
	 * 取消关注随笔
	 * @param followTextView 页面上的关注tv
	 * @param essay 随笔
	 */
	protected void cancelFollow(final TextView followTextView, final EssayInfo essay) {

		// Both follow requests use the type "followEssay" with the essay's id. Each listener gets
		// the text view and the essay so it can update them.
		long contentId = essay.getEssay().getId();
		CancelAttendRequestBean cancel = new CancelAttendRequestBean("followEssay", contentId);
		okHttpClient.requestPost(JsonBean.class, cancel, new UnfollowResponseListener(this, followTextView, essay), null);

	}

	/**
	 * 关注随笔
	 * @param followTextView 页面上的关注tv
	 * @param essay 随笔
	 */
	protected void addFollow(final TextView followTextView, final EssayInfo essay) {

		long contentId = essay.getEssay().getId();
		AddAttendRequestBean attend = new AddAttendRequestBean("followEssay", contentId);
		okHttpClient.requestPost(JsonBean.class, attend, new FollowResponseListener(this, followTextView, essay), null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		default:
			break;
		}
	}
}
