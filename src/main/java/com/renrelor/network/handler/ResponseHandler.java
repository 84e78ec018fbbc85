/*
 * Contract for turning a received HTTP entity into a result of type T. It has separate entry
 * points for plain and gzip-encoded bodies, optional status callbacks for reporting progress, and
 * a hook for inspecting the response headers.
 */
package com.renrelor.network.handler;

import com.renrelor.exception.NetworkException;
import com.renrelor.exception.ResponseException;
import com.renrelor.network.StatusCallback;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * 功能:响应数据的处理接口
 * @param <T> 响应数据的返回值
 */
public interface ResponseHandler<T> {
	T parse(HttpEntity entity)throws IOException, ResponseException, NetworkException;
	T parse(HttpEntity entity,StatusCallback<?> callback)throws IOException, ResponseException,NetworkException;
	T parseGzip(HttpEntity entity)throws IOException, ResponseException,NetworkException;
	T parseGzip(HttpEntity entity,StatusCallback<?> callback)throws IOException, ResponseException,NetworkException;
	/**
	 * 预处理Http请求的Response的headers
	 */
	void handleHeaders(Header[] headers);
}
