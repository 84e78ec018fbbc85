package com.pelrerex.xyd.network.interfaces;

/**
 * Answer of AsycHttpUtils.downLoad, on the main thread.
 */
public interface OnFileDownloadListener {
	void onSuccess();

	void onFail();
}
