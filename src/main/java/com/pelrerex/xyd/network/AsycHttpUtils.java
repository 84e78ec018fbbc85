/*
 * Keeps one shared instance that owns an AsyncHttpClient and offers file download and upload. A
 * download runs a DownloadTask on a new thread; the task reads the listener that downLoad stores
 * in fileDownListener, then posts a result Message to this instance's DownloadHandler, which calls
 * that listener. An upload sends a multipart POST that carries device and session fields plus the
 * file, and UploadResponseHandler turns the reply into listener callbacks.
 */
package com.pelrerex.xyd.network;

import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.broadcast.MessageCodes;
import com.pelrerex.xyd.network.interfaces.OnFileDownloadListener;
import com.pelrerex.xyd.network.interfaces.OnFileUploadListener;
import com.pelrerex.xyd.utils.DesCryptoSigner;
import com.pelrerex.xyd.utils.ListUtils;
import com.pelrerex.xyd.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AsycHttpUtils {

	private static AsycHttpUtils asycHttpUtils = null;

	private AsyncHttpClient sAsyncHttpClient = null;

	private AsycHttpUtils() {
		if (sAsyncHttpClient == null) {
			sAsyncHttpClient = new AsyncHttpClient();
		}
	}

	/**
	 * Builds the instance on the first call and returns that same instance on every later call.
	 */
	public static AsycHttpUtils getInstance() {
		if (asycHttpUtils == null) {
			asycHttpUtils = new AsycHttpUtils();
		}

		return asycHttpUtils;
	}

	OnFileDownloadListener fileDownListener;

	/**
	 * These match the arg1 codes that DownloadTask sends as literals (0 for failure, 1 for
	 * success) and that DownloadHandler switches on.
	 */
	private final int FAIL = 0;
	private final int SUCCESS = 1;
	/**
	 * The default Handler constructor binds to the Looper of the thread that creates this
	 * instance, so download callbacks run on that thread.
	 */
	Handler handler = new DownloadHandler(this);

	/**
	 * 下载文件
	 * 
	 * @param url
	 * @param fileDownListener
	 * @param filePath
	 */
	public void downLoad(final String url,
			OnFileDownloadListener fileDownListener, final String filePath) {

		// This must be set before the DownloadTask is built, because the task's constructor copies
		// the field. A later downLoad call replaces the field but not the copy a running task
		// already holds.
		this.fileDownListener = fileDownListener;
		// Each call starts its own thread, with no pool and no limit on how many run at once.
		new Thread(new DownloadTask(this,filePath,url)).start();
	}

	/**
	 * 上传文件
	 * 
	 * @param filePath
	 * @param listener
	 */
	public void upLoadFile(String filePath, final OnFileUploadListener listener) {
		// When offline, the listener fails at once with a null code, and no request or file check
		// happens.
		if (!ListUtils.isNetworkAvailable()) {
			ToastUtil.showCenter(XiaoYiDaApplication.getInstance()
					.getApplicationContext(), "当前网络不可用");
			listener.onFailure(null, "保存失败");
			return;
		}
		// The file is not checked here; if it is missing, the FileNotFoundException from
		// params.put reports the failure below.
		File file = new File(filePath);
		RequestParams params = new RequestParams();
		// These values, including Content-Type and Accept, go as multipart form fields next to the
		// file, not as HTTP headers.
		params.put("imei", MessageCodes.imei);
		params.put("os", MessageCodes.os);
		params.put("osVersion", MessageCodes.osVersion);
		params.put("appVersion", MessageCodes.appVersion);
		params.put("token", XiaoYiDaApplication.getInstance().getToken());
		params.put("companyId", XiaoYiDaApplication.getInstance()
				.getCompanyId());

		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		// operTime is the device's local time as a 14-digit string: year, month, day, hour
		// (24-hour), minute, second.
		String mytime = simpleDateFormat.format(calendar.getTime());
		params.put("operTime", mytime);
		params.put("Content-Type", "application/json; charset=utf-8");
		params.put("Accept", "application/json; charset=utf-8");
		// userId is sent only when person info is present.
		if (XiaoYiDaApplication.getInstance().getPersonInfo() != null) {
			params.put("userId", XiaoYiDaApplication.getInstance()
					.getPersonInfo().getId());
		}
		params.put("XYDCTYPE",
				DesCryptoSigner.getDefaultInstance().encryptText("xydApp"));

		try {
			params.put("filedata", file);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			listener.onFailure(null, "保存失败");
			return;
		}
		// Both 8000 ms timeouts are set on the shared client, so they also apply to any later
		// request made through it.
		sAsyncHttpClient.setTimeout(8000);
		sAsyncHttpClient.setResponseTimeout(8000);
		// The upload runs asynchronously; UploadResponseHandler reports the outcome and progress
		// to the listener.
		sAsyncHttpClient.post("http://api.service.example/cm/attachment/upload",
				params, new UploadResponseHandler(this,listener));

	}
}
