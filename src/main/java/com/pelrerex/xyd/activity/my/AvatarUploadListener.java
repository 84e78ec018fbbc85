/*
 * Handles the result of an image upload for the profile edit screen. Every outcome hides the save
 * progress, and only success changes state: the returned file id becomes the activity's iconUrl,
 * the image is shown from the file URL built for that id, and the title bar's right button is
 * revealed. Progress updates are ignored.
 */
package com.pelrerex.xyd.activity.my;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.result.FileUploadResultBean;
import com.pelrerex.xyd.network.interfaces.OnFileUploadListener;

import org.apache.http.Header;

class AvatarUploadListener implements OnFileUploadListener {
	final PersonInfoModifyActivity activity;

	AvatarUploadListener(PersonInfoModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, FileUploadResultBean result) {
		activity.dismissSaveProgress();
		FileUploadResultBean.FileUpLoadInfo data = result.getData();
		String filePath = data.getSavePath();
		// The id, not the save path, is kept; appending an empty string turns it into a String.
		// The path is only logged.
		activity.iconUrl = data.getId() + "";
		ImageLoader.getInstance().displayImage(XiaoYiDaApplication.getInstance().getFileUrl(activity.iconUrl), activity.headImage, activity.imageOptions);
		activity.titleBar.setRightButtonVisibility(true);
		Log.v(activity.TAG, filePath);
	}

	@Override
	public void parseError() {
		activity.dismissSaveProgress();
	}

	@Override
	public void onFailure(String result, String errorMsg) {
		activity.dismissSaveProgress();
	}
}
