/*
 * Chains multi-image uploads for the follow-up record screen, one image at a time. Each success
 * records the server's file id and either uploads the next image or, after the last one, submits
 * the record. A failure or parse error only dismisses the progress dialog, so the chain stops and
 * nothing is submitted.
 */
package com.pelrerex.xyd.activity.crm;

import com.pelrerex.xyd.bean.result.FileUploadResultBean;
import com.pelrerex.xyd.network.interfaces.OnFileUploadListener;

import java.util.ArrayList;

import org.apache.http.Header;

class FollowUpImageUploadListener implements OnFileUploadListener {
	final FollowUpRecordActivity activity;

	FollowUpImageUploadListener(FollowUpRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void parseError() {
		activity.progressDialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			FileUploadResultBean response) {
		// The id list is created on the first successful upload.
		if (activity.uploadedPaths == null)
			activity.uploadedPaths = new ArrayList<>();
		activity.uploadedPaths.add(response.getData().getId() + "");
		// uploadIndex counts from 0. With three images, successes at indices 0 and 1 advance the
		// chain, and the success at index 2 calls submitRecord with three collected ids.
		if (activity.uploadIndex == activity.imagePaths.size() - 1)
			activity.submitRecord();
		else {
			// The index is increased before uploadNextImage, which relies on it to pick the next
			// path.
			activity.uploadIndex += 1;
			activity.uploadNextImage();
		}
	}

	@Override
	public void onFailure(String error, String responseBody) {
		activity.progressDialog.dismiss();
	}

	@Override
	public void onProgress(long totalSize, long currentSize) {
	}

}
