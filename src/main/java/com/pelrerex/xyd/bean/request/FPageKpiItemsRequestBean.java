/*
 * Asks for the current user's submitted essay records at the path getUrl returns as a constant,
 * carrying only a token.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo			我的kpi提交记录的requestbean
 *
 */
public class FPageKpiItemsRequestBean {

	private String url;

	public String getUrl() {
		return "biz/bizEssay/myEssay";
	}

	public void setUrl(String url) {
		this.url = "biz/bizEssay/myEssay";
	}

	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
