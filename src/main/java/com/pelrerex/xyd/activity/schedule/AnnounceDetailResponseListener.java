package com.pelrerex.xyd.activity.schedule;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.result.GetAnnounceDetailResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ChineseDateParser;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

class AnnounceDetailResponseListener implements OnResponseListener {
	final AnnounceDetailActivity activity;
	AnnounceDetailResponseListener(AnnounceDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFailure(String msg) {
		activity.loadingController.fail("数据加载失败,点击重试");
		activity.loadingController.setOnReloadListener(new ScheduleReloadListener(this));
	}
	@Override
	public void OnRequestError(String msg) {
		activity.loadingController.fail("数据加载失败,点击重试");
		activity.loadingController.setOnReloadListener(new ScheduleRetryListener2(this));
	}
	@Override
	public void onResponseSucess(int statusCode, Object obj) {
		GetAnnounceDetailResultBean resultBean = (GetAnnounceDetailResultBean) obj;
		activity.announceInfo = resultBean.getData();
		if(activity.getIntent().getAction().equals(AnnounceDetailActivity.messageDetailAction)){
			if(activity.announceInfo.isFollow()){
				Drawable attentionImg = (Drawable) activity.getResources().getDrawable(
						R.drawable.message_attend);
				attentionImg.setBounds(0, 0, attentionImg.getMinimumWidth(), attentionImg.getMinimumHeight());
				activity.followButton.setCompoundDrawables(attentionImg, null, null, null);
			}else{
				Drawable attentionImg = (Drawable) activity.getResources().getDrawable(
						R.drawable.message_unattend);
				attentionImg.setBounds(0, 0, attentionImg.getMinimumWidth(), attentionImg.getMinimumHeight());
				activity.followButton.setCompoundDrawables(attentionImg, null, null, null);
			}
			Bundle extra = activity.getIntent().getExtras();
			if(extra != null && extra.containsKey("unread")){
				EventBus.getDefault().post(5, "com.pelrerex.xyd.schedule\u3002mgsunreadcount.change");
			}
		}
		activity.titleView.setText(activity.announceInfo.getTitle());
		activity.nameView.setText(activity.announceInfo.getCreateByName());
		if(activity.announceInfo.getPublishTime() == null){
			activity.timeView.setText(ChineseDateParser.compactToChineseDateTime(activity.announceInfo.getCreateTime()));
		}else{
			activity.timeView.setText(ChineseDateParser.compactToChineseDateTime(activity.announceInfo.getPublishTime()));
		}
		String html = activity.announceInfo.getContent();
		activity.contentWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		activity.contentWebView.getSettings().setSupportZoom(true);
		activity.contentWebView.getSettings().setDisplayZoomControls(false);
		activity.contentWebView.getSettings().setLoadWithOverviewMode(true);
		activity.contentWebView.loadDataWithBaseURL("http://www.schedule-app.example",html,"text/html","UTF-8","");
		if(activity.getIntent().getAction().equals(AnnounceDetailActivity.itemDetailAction)){
			activity.titleBar.setRightButtonVisibility(false);
		}
		activity.loadingController.success();
	}
	@Override
	public void onResponseFail(String msg) {
		activity.loadingController.fail("数据加载失败,点击重试");
		activity.loadingController.setOnReloadListener(new ScheduleRetryAltListener(this));
		ToastUtil.showCenter(activity, msg);
	}
	
}
