package com.pelrerex.xyd.network.interfaces;

/**
 * Answer of one OkHttpClientUtils request, delivered on the main thread by
 * ResponseDispatchHandler.
 */
public interface OnResponseListener {
	/** Server code 99999: result is the parsed result bean. */
	void onResponseSucess(int code, Object result);

	/** Server answered another code: msg is its message. */
	void onResponseFail(String msg);

	/** The answer could not be read (HTTP error, bad body). */
	void onFailure(String msg);

	/** The request could not be sent (no network, connection failed). */
	void OnRequestError(String msg);
}
