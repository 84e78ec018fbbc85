/*
 * Handles an image upload for the company info screen, where imageType picks which of two images
 * was sent. On success the returned file id is stored in the activity and the image is shown from
 * the file URL built for that id. Type 1 stores the id as iconUrl and shows it in the logo view;
 * any other type stores it as businessCardIcon and shows it in the card view. Each callback
 * dismisses the progress dialog.
 */
package com.pelrerex.xyd.activity.my;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.result.FileUploadResultBean;
import com.pelrerex.xyd.network.interfaces.OnFileUploadListener;

import org.apache.http.Header;

class CompanyLogoUploadListener implements OnFileUploadListener {
	/**
	 * 1 means the company icon. Any other value, including 0 or a negative number, is treated as
	 * the business card.
	 */
	private final int imageType;
	final SaveCompanyInfoActivity activity;

	CompanyLogoUploadListener(SaveCompanyInfoActivity activity, int imageType) {
		this.activity = activity;
		this.imageType = imageType;
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		activity.dismissProgressDialog();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, FileUploadResultBean result) {
		activity.dismissProgressDialog();
		FileUploadResultBean.FileUpLoadInfo data = result.getData();
		String filePath = data.getSavePath();
		// imageType 1 为公司图标，其它为名片图片
		if (imageType == 1) {
			activity.iconUrl = data.getId() + "";
			ImageLoader.getInstance().displayImage(XiaoYiDaApplication.getInstance().getFileUrl(activity.iconUrl), activity.companyHead,
					activity.imageOptions);
		} else {
			activity.businessCardIcon = data.getId() + "";
			ImageLoader.getInstance().displayImage(XiaoYiDaApplication.getInstance().getFileUrl(activity.businessCardIcon), activity.companyImage,
					activity.imageOptions);

		}

		Log.v(activity.TAG, filePath);
	}

	@Override
	public void parseError() {
		activity.dismissProgressDialog();
	}

	@Override
	public void onFailure(String result, String errorMsg) {
		activity.dismissProgressDialog();
	}
}
