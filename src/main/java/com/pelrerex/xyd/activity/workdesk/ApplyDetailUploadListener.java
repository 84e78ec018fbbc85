/*
 * Chains attachment uploads one at a time: each successful upload adds the returned file id to the
 * activity's uploadedPaths, then starts the next upload or, after the last image path, submits the
 * application. An upload failure or a parse error only closes the progress dialog, and ids
 * collected so far stay on the activity.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.bean.result.FileUploadResultBean;
import com.pelrerex.xyd.network.interfaces.OnFileUploadListener;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 申请单详情 上传结果反馈处理
 *
 */
class ApplyDetailUploadListener implements OnFileUploadListener {
	final ApplyDetailActivity activity;

	ApplyDetailUploadListener(ApplyDetailActivity applyDetailActivity) {
		this.activity = applyDetailActivity;
	}

	@Override
	public void parseError() {
		activity.progressDialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			FileUploadResultBean resultBean) {
		// The list is created on the first success and then reused, so ids build up in upload
		// order across the chained calls.
		if (activity.uploadedPaths == null) {
			activity.uploadedPaths = new ArrayList<String>();
		}
		activity.uploadedPaths.add(resultBean.getData().getId() + "");
		// The last index is size minus one; with three image paths, ids are added at indexes 0, 1
		// and 2, and the submit happens when uploadIndex is 2. A detailMode of 1 submits a new
		// application, and any other value submits an edit.
		if (activity.uploadIndex == (activity.imagePaths.size() - 1)) {
			if (activity.detailMode == 1) {
				activity.submitNewApply();
			} else {
				activity.submitEdit();
			}
		} else {
			activity.uploadIndex++;
			activity.uploadAttachments();
		}
	}

	@Override
	public void onProgress(long current, long total) {

	}

	@Override
	public void onFailure(String error, String msg) {
		activity.progressDialog.dismiss();
	}
}
