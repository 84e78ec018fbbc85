/*
 * Request bean with a settable url; the getter returns one fixed relative path instead.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo 获取融云token
 * 
 */

public class RongYunTokenRequest {

	private String url;

	public String getUrl() {
		return "biz/bizIMUser/getToken";
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
