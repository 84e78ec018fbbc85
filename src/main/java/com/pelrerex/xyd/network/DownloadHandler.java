/*
 * Runs download results on the Looper that owns this handler. It reads the result code from arg1
 * and the listener from obj, then shows a toast on failure and calls onFail or onSuccess.
 */
package com.pelrerex.xyd.network;

import android.os.Handler;
import android.os.Message;

import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.network.interfaces.OnFileDownloadListener;
import com.pelrerex.xyd.utils.ToastUtil;

class DownloadHandler extends Handler {
	final AsycHttpUtils owner;
	DownloadHandler(AsycHttpUtils asycHttpUtils) {
		this.owner = asycHttpUtils;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 0 means failure and 1 means success; any other value is ignored.
		switch (msg.arg1) {
		case 0:
			ToastUtil.showCenter(XiaoYiDaApplication.getInstance(), "下载失败");
			((OnFileDownloadListener) msg.obj).onFail();
			break;
		case 1:
			((OnFileDownloadListener) msg.obj).onSuccess();
			break;
		default:
			break;
		}
	}

}
