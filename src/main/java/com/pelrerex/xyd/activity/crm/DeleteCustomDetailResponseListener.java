/*
 * Handles the response to the request for a deleted customer's follow-up detail. On success it
 * fills the activity's views and stores the parsed record on the activity. On any failure it puts
 * the loading controller into a failed state, with a reload hook that calls loadDetail again, so
 * the user can retry as often as needed. Only the server-reported failure also shows the error
 * message as a toast.
 */
package com.pelrerex.xyd.activity.crm;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.DeleteCustomGridDetailAdapter;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.result.GetDeteleCustomFollowUpDetailResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.ui.component.LoadingController.ReloadListener;
import com.pelrerex.xyd.utils.ChineseDateParser;
import com.pelrerex.xyd.utils.ToastUtil;

class DeleteCustomDetailResponseListener implements OnResponseListener {
	final DeleteCustomFollowUpDetailActivity activity;

	DeleteCustomDetailResponseListener(DeleteCustomFollowUpDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String errorMessage) {
		activity.loadingController.fail("数据加载失败,点击重试");
		activity.loadingController
				.setOnReloadListener(new ReloadListener() {
					@Override
					public void onReload() {
						activity.loadingController.reload();
						activity.loadDetail();
					}
				});
	}

	@Override
	public void OnRequestError(String errorMessage) {
		activity.loadingController.fail("数据加载失败,点击重试");
		activity.loadingController
				.setOnReloadListener(new ReloadListener() {
					@Override
					public void onReload() {
						activity.loadingController.reload();
						activity.loadDetail();
					}
				});
	}

	@Override
	public void onResponseSucess(int responseCode, Object result) {
		GetDeteleCustomFollowUpDetailResultBean bean = (GetDeteleCustomFollowUpDetailResultBean) result;
		// The record is kept on the activity so that other code can read it after this callback
		// returns.
		activity.recordInfo = bean.getData();
		// An empty or null head icon path falls back to the bundled default head image instead of
		// loading from the file server.
		if (!TextUtils.isEmpty(activity.recordInfo.getHeadIcon())) {
			String headImageUrl = XiaoYiDaApplication.getInstance()
					.getFileUrl(activity.recordInfo.getHeadIcon());
			ImageLoader.getInstance().displayImage(headImageUrl,
					activity.headImage, activity.imageOptions);
		} else {
			activity.headImage.setImageResource(R.drawable.def_head_rec);
		}

		activity.nameText.setText(activity.recordInfo.getTrackPersonName());
		activity.timeText.setText(ChineseDateParser
				.compactToChineseDateTime(activity.recordInfo.getTrackTime()));
		// The comma-separated reason string becomes one grid cell per entry: "a,b" gives two
		// cells, and an empty string still gives one empty cell, because String.split returns a
		// single empty element for it.
		activity.reasons = activity.recordInfo.getDeleteReason().split(",");
		activity.reasonAdapter = new DeleteCustomGridDetailAdapter(activity,
				activity.reasons);
		activity.deleteReasonGrid.setAdapter(activity.reasonAdapter);
		// success() is called only after every view is filled.
		activity.loadingController.success();
	}

	@Override
	public void onResponseFail(String errorMessage) {
		activity.loadingController.fail("数据加载失败,点击重试");
		activity.loadingController
				.setOnReloadListener(new ReloadListener() {
					@Override
					public void onReload() {
						activity.loadingController.reload();
						activity.loadDetail();
					}
				});
		// Unlike the other failure paths, a server-reported failure also shows its message centred
		// on screen.
		ToastUtil.showCenter(activity, errorMessage);
	}

}
