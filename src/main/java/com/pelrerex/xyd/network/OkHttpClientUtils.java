/*
 * Sends signed JSON POST requests with OkHttp and passes results back through a main-thread
 * Handler. Each request stores its listener in responseMap under the simple name of the expected
 * result class. It then builds a body holding only the appSign signature of the request object,
 * adds the common headers, tags the call with buildTag and enqueues it with a callback.
 * ResponseDispatchHandler finds the listener by the "classname" in the message Bundle and removes
 * it after dispatch. Because the key is the class name, a second request for the same result
 * class, sent before the first is dispatched, replaces the first one's listener.
 */
package com.pelrerex.xyd.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.PerformanceRequest;
import com.pelrerex.xyd.broadcast.MessageCodes;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.DesCryptoSigner;
import com.pelrerex.xyd.utils.ListUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpClientUtils {
	public static final MediaType JSON = MediaType
			.parse("application/json; charset=utf-8");
	private OkHttpClient client;
	private Cache cache;
	private String buildTag;
	public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType
			.parse("text/x-markdown; charset=utf-8");
	private static final String TAG = "OkHttpClientUtils";

	/**
	 * Maps a result class's simple name to the listener that is still waiting for it.
	 */
	HashMap<String, OnResponseListener> responseMap = new HashMap<String, OnResponseListener>();

	public OkHttpClientUtils(String tag) {
		// client is an instance field and still null here, so every instance builds its own
		// client, with 15 s connect, write and read timeouts.
		if (client == null) {
			client = new OkHttpClient();
			client.setConnectTimeout(15, TimeUnit.SECONDS);
			client.setWriteTimeout(15, TimeUnit.SECONDS);
			client.setReadTimeout(15, TimeUnit.SECONDS);
			File file = new File(XiaoYiDaApplication.getInstance()
					.getRootFolderPath() + "/cache");
			if (!file.exists()) {
				file.mkdirs();
			}
			// The 10 MiB (10485760-byte) disk cache under the root folder is only attached to the
			// client when a request is made with useCache set.
			cache = new Cache(file, 1024 * 1024 * 10);
		}
		this.buildTag = tag;
	}

	/**
	 * requestPost calls toString on every value in this map, so none of them may be null.
	 */
	public Map<String, Object> createCommonRequestCommand() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("imei", MessageCodes.imei);
		map.put("os", MessageCodes.os);
		map.put("osVersion", MessageCodes.osVersion);
		map.put("appVersion", MessageCodes.appVersion);
		if (XiaoYiDaApplication.getInstance().getPersonInfo() != null) {
			map.put("userId", XiaoYiDaApplication.getInstance().getPersonInfo()
					.getId());
		}
		map.put("token", XiaoYiDaApplication.getInstance().getToken());
		map.put("companyId", XiaoYiDaApplication.getInstance().getCompanyId());
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		String mytime = simpleDateFormat.format(calendar.getTime());
		map.put("operTime", mytime);
		map.put("Content-Type", "application/json; charset=utf-8");
		map.put("Accept", "application/json; charset=utf-8");
		map.put("XYDCTYPE",
				DesCryptoSigner.getDefaultInstance().encryptText("xydApp"));
		Log.v("network", "network_token");
		return map;
	}

	/**
	 * Once a request has attached the cache, it stays on the client; setting this back to false
	 * does not detach it.
	 */
	boolean useCache = false;

	public void setUseCache(boolean b) {
		this.useCache = b;
	}

	/**
	 * 取消发起的请求
	 */
	public void clearAllCall() {
		// Both request methods tag their calls with buildTag, so this cancels every pending call
		// from this instance.
		client.cancel(this.buildTag);
	}

	/**
	 * Unlike the common map, this one has no operTime, asks for text/html, and turns userId and
	 * companyId into strings.
	 */
	public Map<String, String> createHtmlRequestCommand() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("imei", MessageCodes.imei);
		map.put("os", MessageCodes.os);
		map.put("osVersion", MessageCodes.osVersion);
		map.put("appVersion", MessageCodes.appVersion);
		if (XiaoYiDaApplication.getInstance().getPersonInfo() != null) {
			map.put("userId",
					XiaoYiDaApplication.getInstance().getPersonInfo().getId()
							+ "");
		}
		map.put("token", XiaoYiDaApplication.getInstance().getToken());
		map.put("companyId", XiaoYiDaApplication.getInstance().getCompanyId()
				+ "");
		map.put("Content-Type", "application/json; charset=utf-8");
		map.put("Accept", "text/html; charset=utf-8");
		map.put("XYDCTYPE",
				DesCryptoSigner.getDefaultInstance().encryptText("xydApp"));
		Log.v("network", "network_token");
		return map;
	}

	/**
	 * 请求Html网址
	 * 
	 * @param classToBeReturned
	 * @param requestObject
	 * @param listener
	 */
	public void requestHtml(final Class<?> classToBeReturned,
			PerformanceRequest requestObject, OnResponseListener listener,
			String reqType) {
		// The listener is stored before the network check so that the offline error message below
		// can find it.
		responseMap.put(classToBeReturned.getSimpleName(), listener);
		if (!ListUtils.isNetworkAvailable()) {
			// The offline path posts arg1 0 with the message text through the handler, which shows
			// it as a toast and passes it to OnRequestError.
			Bundle bundle = new Bundle();
			bundle.putString("classname", classToBeReturned.getSimpleName());
			Message error = new Message();
			error.arg1 = 0;
			error.obj = "当前网络不可用,请稍后再试";
			error.setData(bundle);
			handler.sendMessage(error);
			return;
		}
		// The path comes from the request object's getUrl getter. If that getter is missing or
		// returns null, toString throws a NullPointerException.
		String url = "http://api.service.example/"
				+ GetFieldValues.getFieldValueByName("url", requestObject)
						.toString();
		// The body carries only this signature string under "appSign".
		String appSign = DesCryptoSigner.getInstance(MessageCodes.cryptoKey).signObject(
				requestObject, MessageCodes.signKey);
		JSONObject json = new JSONObject();
		try {
			json.put("appSign", appSign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestBody body = RequestBody.create(JSON, json.toString());
		Request.Builder builder = new Request.Builder();
		builder.url(url);
		Map<String, String> commonMap = createHtmlRequestCommand();
		for (String key : commonMap.keySet()) {
			builder.addHeader(key, commonMap.get(key).toString());
		}
		// The time range and statistics-type headers are added only when they are non-empty, while
		// userIds is always added.
		if(!TextUtils.isEmpty(requestObject.getStartInquireTime())){
			builder.addHeader("startInquireTime",requestObject.getStartInquireTime());	
		}
		if(!TextUtils.isEmpty(requestObject.getEndInquireTime())){
			builder.addHeader("endInquireTime",requestObject.getEndInquireTime());	
		}
		if(!TextUtils.isEmpty(requestObject.getStatisticsType())){
			builder.addHeader("StatisticsType",requestObject.getStatisticsType());	
		}
		builder.addHeader("userIds", requestObject.getUserIds());
		
		if(reqType != null)
			builder.addHeader("reqType", reqType);
		builder.post(body);
		builder.tag(buildTag);
		Request request = builder.build();
		if (useCache) {
			client.setCache(cache);
		}

		// The callback gets this instance and the result class so it can report back through
		// handler under the same classname key.
		client.newCall(request).enqueue(new HtmlResponseCallback(this,classToBeReturned));
	}

	/**
	 * Works like requestHtml but uses the common headers, which include operTime and a JSON
	 * Accept. It also lowers the client's connect timeout to 10 s, and that setting stays for
	 * every later request on this instance.
	 */
	public <T> void requestPost(final Class<? extends JsonBean> classToBeReturned,
			Object requestObject, OnResponseListener listener,String reqType) {
		responseMap.put(classToBeReturned.getSimpleName(), listener);
		if (!ListUtils.isNetworkAvailable()) {
			Bundle bundle = new Bundle();
			bundle.putString("classname", classToBeReturned.getSimpleName());
			Message error = new Message();
			error.arg1 = 0;
			error.obj = "当前网络不可用,请稍后再试";
			error.setData(bundle);
			handler.sendMessage(error);
			return;
		}
		String url = "http://api.service.example/"
				+ GetFieldValues.getFieldValueByName("url", requestObject)
						.toString();
		Log.v("requestPost", "URL:" + url + "__" + System.currentTimeMillis());
		String appSign = DesCryptoSigner.getInstance(MessageCodes.cryptoKey).signObject(
				requestObject, MessageCodes.signKey);
		JSONObject json = new JSONObject();
		try {
			json.put("appSign", appSign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestBody body = RequestBody.create(JSON, json.toString());
		Request.Builder builder = new Request.Builder();
		builder.url(url);
		Map<String, Object> commonMap = createCommonRequestCommand();
		for (String key : commonMap.keySet()) {
			builder.addHeader(key, commonMap.get(key).toString());
		}
		if(reqType != null)
			builder.addHeader("reqType", reqType);
		builder.post(body);
		builder.tag(buildTag);
		Request request = builder.build();
		if (useCache) {
			client.setCache(cache);
		}
		//设置超时时间
		client.setConnectTimeout(10, TimeUnit.SECONDS);
		client.newCall(request).enqueue(new PostResponseCallback(this,classToBeReturned,url));
	}

	/**
	 * Field initializers run before the constructor body, and the default Handler constructor
	 * binds this handler to the Looper of the thread that creates the instance.
	 */
	public Handler handler = new ResponseDispatchHandler(this);

}
