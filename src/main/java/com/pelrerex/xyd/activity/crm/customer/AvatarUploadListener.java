/*
 * Handles the result of uploading a contact's image for the contact creation screen. Every outcome
 * dismisses the screen's progress dialog. Only success changes state: it stores the uploaded
 * file's id in headIconUrl and loads the image from the URL the application builds from that id.
 * Progress reports are ignored.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.text.TextUtils;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.result.FileUploadResultBean;
import com.pelrerex.xyd.network.interfaces.OnFileUploadListener;

import org.apache.http.Header;

/**
 * UI拆分：联系人名片上传处理
 */
class AvatarUploadListener implements OnFileUploadListener {

    final CustomerContactCreateActivity outer;

    AvatarUploadListener(CustomerContactCreateActivity customerContactCreateActivity) {
        this.outer = customerContactCreateActivity;
    }

	@Override
	public void onSuccess(int statusCode, Header[] headers, FileUploadResultBean result) {
        outer.progressDialog.dismiss();
        FileUploadResultBean.FileUpLoadInfo data = result.getData();
		String headIconUrl = data.getSavePath();
        // headIconUrl holds the file id as text, not the save path; the string concatenation means
        // it is never null, so the default-image branch below runs only for an empty id.
        outer.headIconUrl = data.getId() + "";
        if(!TextUtils.isEmpty(outer.headIconUrl)){
            ImageLoader.getInstance().displayImage(XiaoYiDaApplication.getInstance().getFileUrl(outer.headIconUrl), outer.headImage, outer.displayOptions);
        }else {
            // Without a usable id, the background is cleared and the default head picture is shown
            // instead.
            outer.headImage.setBackgroundDrawable(null);
            outer.headImage.setImageResource(R.drawable.def_head_rec);
        }
		// The save path is only logged and is not kept.
		Log.v(outer.TAG, headIconUrl);
		
	}

	@Override
	public void parseError() {
        outer.progressDialog.dismiss();
		
	}

	@Override
	public void onFailure(String responseString, String errString) {
        outer.progressDialog.dismiss();
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {

		
	}
	
}
