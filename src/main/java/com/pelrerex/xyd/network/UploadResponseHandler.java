/*
 * Turns the library's upload callbacks into OnFileUploadListener calls. Progress is passed
 * straight through. A transport failure shows a toast, worded by whether the network is available,
 * and ends with a generic failure. A reply body is decoded as UTF-8 and parsed with Gson into a
 * JsonBean; code "99999" counts as success and the body is parsed again as FileUploadResultBean.
 * Any other code is shown in a toast and passed on, and unparseable or empty replies become a
 * generic server-error failure.
 */
package com.pelrerex.xyd.network;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.result.FileUploadResultBean;
import com.pelrerex.xyd.network.interfaces.OnFileUploadListener;
import com.pelrerex.xyd.utils.ListUtils;
import com.pelrerex.xyd.utils.ToastUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

class UploadResponseHandler extends AsyncHttpResponseHandler {
	final AsycHttpUtils owner;
	private final OnFileUploadListener listener;

	UploadResponseHandler(AsycHttpUtils asycHttpUtils, OnFileUploadListener listener) {
		this.owner = asycHttpUtils;
		this.listener = listener;
	}

	@Override
	public void onFailure(int statusCode,
			Header[] headers,
			byte[] responseBody, Throwable error) {
		// Only the toast text depends on connectivity; the listener always gets a null code and
		// the same generic text.
		if (!ListUtils.isNetworkAvailable()) {
			ToastUtil.showCenter(XiaoYiDaApplication.getInstance()
					.getApplicationContext(), "网络问题，保存失败");
			
		} else {
			ToastUtil.showCenter(XiaoYiDaApplication.getInstance()
					.getApplicationContext(), "保存失败");
		}
		listener.onFailure(null, "保存失败");
	}

	@Override
	public void onPostProcessResponse(ResponseHandlerInterface instance,
			HttpResponse response) {
		super.onPostProcessResponse(instance, response);
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		super.onProgress(bytesWritten, totalSize);
		listener.onProgress(bytesWritten, totalSize);
	}

	@Override
	public void onSuccess(int statusCode,
			Header[] headers,
			byte[] responseBody) {
		try {
			String str = new String(responseBody, "utf-8");
			System.out.println(str);
			Gson gson = new Gson();
			// Gson returns null for an empty body, which leads to the generic failure branch
			// below.
			JsonBean jsonBean = gson.fromJson(str, JsonBean.class);
			if (jsonBean != null) {
				// The body is parsed a second time as FileUploadResultBean only for the success
				// code.
				if (jsonBean.getCode().equals("99999")) {
					FileUploadResultBean fileUploadResultBean = gson.fromJson(
							str, FileUploadResultBean.class);
					listener.onSuccess(statusCode, headers,
							fileUploadResultBean);
				} else {
					// 服务器错误信息，显示错误信息
					ToastUtil.showCenter(XiaoYiDaApplication.getInstance()
							.getApplicationContext(),
							jsonBean.getCode() + "," + jsonBean.getMessage());
					// The server's own code and message are passed on so the caller can tell which
					// error it was.
					listener.onFailure(jsonBean.getCode(),
							jsonBean.getMessage());
				}
			} else {
				// 服务器返回异常
				ToastUtil.showCenter(XiaoYiDaApplication.getInstance()
						.getApplicationContext(), "服务器返回异常");
				listener.onFailure(null, "保存失败");
			}
		} catch (UnsupportedEncodingException e) {
			// 服务器返回异常
			ToastUtil.showCenter(XiaoYiDaApplication.getInstance()
					.getApplicationContext(), "服务器返回异常");
			listener.onFailure(null, "服务器返回异常");
			e.printStackTrace();
		} catch (JsonSyntaxException e) {
			// 服务器返回异常
			ToastUtil.showCenter(XiaoYiDaApplication.getInstance()
					.getApplicationContext(), "服务器返回异常");
			listener.onFailure(null, "服务器返回异常");
			e.printStackTrace();
		}
	}
}
