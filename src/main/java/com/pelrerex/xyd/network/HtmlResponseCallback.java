package com.pelrerex.xyd.network;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Answer of a requestHtml: the body text itself (an HTML page, or the JSON envelope of an error,
 * which the listener tells apart) goes to the listener as obj with arg1 1.
 */
class HtmlResponseCallback implements Callback {
	final OkHttpClientUtils owner;
	private final Class<?> classToBeReturned;

	HtmlResponseCallback(OkHttpClientUtils owner, Class<?> classToBeReturned) {
		this.owner = owner;
		this.classToBeReturned = classToBeReturned;
	}

	@Override
	public void onFailure(Request request, IOException e) {
		if ("Canceled".equals(e.getMessage())) {
			return;
		}
		PostResponseCallback.sendTo(owner, classToBeReturned, 0, 0, "网络连接失败,请稍后再试");
	}

	@Override
	public void onResponse(Response response) throws IOException {
		if (!response.isSuccessful()) {
			response.body().close();
			PostResponseCallback.sendTo(owner, classToBeReturned, 2, response.code(),
					"服务器异常(" + response.code() + ")");
			return;
		}
		PostResponseCallback.sendTo(owner, classToBeReturned, 1, response.code(), response.body().string());
	}
}
