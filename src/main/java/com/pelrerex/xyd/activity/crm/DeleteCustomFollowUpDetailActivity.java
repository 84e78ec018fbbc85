/*
 * Shows a follow-up detail screen titled "剔除客户跟进详情" for the record whose id comes in the long "id"
 * extra. init builds the image options, binds the header views, the loading controller and the
 * reason grid, then calls loadDetail. loadDetail posts a GetFollowUpDetailRequestBean and leaves
 * the reply to DeleteCustomDetailResponseListener. The activity registers with EventBus in
 * onResume and unregisters in onDestroy.
 */
package com.pelrerex.xyd.activity.crm;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.DeleteCustomGridDetailAdapter;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.bean.ScheduleListItemInfo;
import com.pelrerex.xyd.bean.TrackDeteleCustomRecordInfo;
import com.pelrerex.xyd.bean.request.GetFollowUpDetailRequestBean;
import com.pelrerex.xyd.bean.result.GetDeteleCustomFollowUpDetailResultBean;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.CustomGridView;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;

import org.simple.eventbus.EventBus;

public class DeleteCustomFollowUpDetailActivity extends BaseActivity implements View.OnClickListener  {
	
	TitleBar titleBar;
	LoadingController loadingController;
	/**
	 * Set from the "id" extra in loadDetail; it is 0 when the extra is absent and is sent as is.
	 */
	private long followUpId;//跟进记录的ID
	private ScheduleListItemInfo scheduleInfo;	
	DisplayImageOptions imageOptions;
	TextView timeText, nameText;
	ImageView headImage;
	CustomGridView deleteReasonGrid;
	String[] reasons;
	DeleteCustomGridDetailAdapter reasonAdapter;
	TrackDeteleCustomRecordInfo recordInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_followup_detele_custom);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void init() {
		// Shows a placeholder while loading and a failure image for empty or failed URIs. It
		// caches in memory and on disk, honours EXIF orientation and decodes as RGB_565, which
		// uses two bytes per pixel.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_loading)
				.showImageForEmptyUri(R.drawable.image_loadding_fail).showImageOnFail(R.drawable.image_loadding_fail)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		loadingController = (LoadingController) findViewById(R.id.follow_up_detele_loading);
		headImage = (ImageView) findViewById(R.id.my_head);
		nameText = (TextView) findViewById(R.id.tv_name);
		timeText = (TextView) findViewById(R.id.tv_time);
		
		titleBar = (TitleBar) findViewById(R.id.follow_up_detele_titlebar);
		titleBar.setDisplayName("剔除客户跟进详情", null ,null, TitleBar.Style.NO_ACTION, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// No right text is passed to the title bar, so this case does nothing; the left
				// button closes with the exit animation.
				case R.id.title_tv_right:
					break;
				case R.id.title_btn_left:
					setOutAnim(true);
					finish();
					break;
				default:
					break;
				}
			}
		});
		deleteReasonGrid = (CustomGridView) findViewById(R.id.gv_delete_reason);
		// The request starts as the last step of init, after all the views are bound.
		loadDetail();
	}
	/**
	 * 获取跟进详情
	 */
	final void loadDetail(){
		followUpId=getIntent().getLongExtra("id", 0);
		GetFollowUpDetailRequestBean requestBean=new GetFollowUpDetailRequestBean();
		requestBean.setId(followUpId);
		// The listener is given this activity; the final argument is passed as null.
		okHttpClient.requestPost(GetDeteleCustomFollowUpDetailResultBean.class, requestBean, new DeleteCustomDetailResponseListener(this),null);
	}
	@Override
	public void onTaskResult(TaskResult result) {
	}

	@Override
	public void onClick(View v) {
	}
}
