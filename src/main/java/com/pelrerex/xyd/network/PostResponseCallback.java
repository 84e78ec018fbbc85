package com.pelrerex.xyd.network;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelrerex.xyd.bean.JsonBean;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Turns the answer of a requestPost into the Message that ResponseDispatchHandler hands to the
 * listener: arg1 0 the request failed, 1 success with the parsed bean in obj, 2 the answer could
 * not be read, 3 the server code is not 99999 (arg2 the code, obj its message).
 */
class PostResponseCallback implements Callback {
	static final String SUCCESS_CODE = "99999";

	final OkHttpClientUtils owner;
	private final Class<? extends JsonBean> classToBeReturned;
	private final String url;

	PostResponseCallback(OkHttpClientUtils owner, Class<? extends JsonBean> classToBeReturned, String url) {
		this.owner = owner;
		this.classToBeReturned = classToBeReturned;
		this.url = url;
	}

	@Override
	public void onFailure(Request request, IOException e) {
		Log.v("requestPost", "URL:" + url + " failed: " + e);
		// A call cancelled by clearAllCall belongs to a screen that is gone: nothing to tell.
		if ("Canceled".equals(e.getMessage())) {
			return;
		}
		send(0, 0, "网络连接失败,请稍后再试");
	}

	@Override
	public void onResponse(Response response) throws IOException {
		if (!response.isSuccessful()) {
			response.body().close();
			send(2, response.code(), "服务器异常(" + response.code() + ")");
			return;
		}
		String body = response.body().string();
		Log.v("requestPost", "URL:" + url + "__" + body);
		try {
			Gson gson = new Gson();
			JsonBean jsonBean = gson.fromJson(body, JsonBean.class);
			if (jsonBean == null || jsonBean.getCode() == null) {
				send(2, response.code(), "服务器返回异常");
			} else if (SUCCESS_CODE.equals(jsonBean.getCode())) {
				send(1, response.code(), gson.fromJson(body, classToBeReturned));
			} else {
				int code;
				try {
					code = Integer.parseInt(jsonBean.getCode().trim());
				} catch (NumberFormatException e) {
					code = 0;
				}
				send(3, code, jsonBean.getMessage());
			}
		} catch (JsonParseException e) {
			send(2, response.code(), "数据解析异常");
		}
	}

	private void send(int arg1, int arg2, Object obj) {
		sendTo(owner, classToBeReturned, arg1, arg2, obj);
	}

	static void sendTo(OkHttpClientUtils owner, Class<?> resultClass, int arg1, int arg2, Object obj) {
		Bundle bundle = new Bundle();
		bundle.putString("classname", resultClass.getSimpleName());
		Message msg = owner.handler.obtainMessage();
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		msg.setData(bundle);
		owner.handler.sendMessage(msg);
	}
}
