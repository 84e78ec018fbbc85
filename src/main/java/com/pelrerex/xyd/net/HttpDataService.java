/*
 * Builds request objects and sends POSTs through HttpConnection.postRequestCommon, which means
 * each reply comes back as an HttpData whose status code is always set. Only the POST helpers put
 * HOST_URL in front of the method path; getGETCTWap takes a full URL.
 */
package com.pelrerex.xyd.net;

import android.annotation.SuppressLint;

import java.io.IOException;
import java.util.Map;

import com.pelrerex.xyd.exception.AppException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

/**
 * Http请求分发类
 */
@SuppressLint("DefaultLocale")
public class HttpDataService {

	public static final String HOST_URL = "http://api.campus.example/" ;
	public static final String NOTICE_URL = "http://www.campus.example";
	
	
	/**
	 * <p>生成GET请求的对象</p>
	 * @param method 请求地址
	 * @return HttpGet对象
	 */
	public static HttpGet getGETCTWap(String method) {
			HttpGet httpget = new HttpGet(method);
			return httpget;
	}
	
	/**
	 * <p>生成POST请求对象</p>
	 * @param method 请求地址
	 * @return HttpPost对象
	 */
	public static HttpPost getPOSTMethod(String method) {
		HttpPost httpost = new HttpPost(method);
		return httpost;
	}
	
	public static HttpData postRequest(Map<String, Object> map, String requestData,
			String method) throws ClientProtocolException, IOException, AppException {
		// The method is appended directly to HOST_URL, which ends with a slash; for example,
		// user/login becomes HOST_URL followed by user/login.
		HttpPost post = getPOSTMethod(HOST_URL + method);
		// Each map entry becomes a request header, and null values are sent as empty headers.
		// Headers are added, not set, so nothing already on the request is replaced.
		for (String key : map.keySet()) {
			Object value = map.get(key);
			if (value != null) {
				post.addHeader(key, value.toString());
			} else {
				post.addHeader(key, "");
			}
		}
		return HttpConnection.postRequestCommon(post, requestData);
	}
	
	public static HttpData postRequest(String requestData,
			String method) throws ClientProtocolException, IOException, AppException {
		HttpPost post = getPOSTMethod(HOST_URL + method);
		
		return HttpConnection.postRequestCommon(post, requestData);
	}
}
