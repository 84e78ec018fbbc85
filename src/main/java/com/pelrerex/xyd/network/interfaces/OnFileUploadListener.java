package com.pelrerex.xyd.network.interfaces;

import com.pelrerex.xyd.bean.result.FileUploadResultBean;

import org.apache.http.Header;

/**
 * Answer of AsycHttpUtils.upLoadFile.
 */
public interface OnFileUploadListener {
	void onProgress(long bytesWritten, long totalSize);

	void onSuccess(int statusCode, Header[] headers, FileUploadResultBean result);

	void parseError();

	/** code is the server code, or null when no answer could be read. */
	void onFailure(String code, String msg);
}
