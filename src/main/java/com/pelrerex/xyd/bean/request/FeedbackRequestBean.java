/*
 * Carries one piece of suggestion text for submission, and getUrl supplies the fixed submit path.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo		 反馈至服务器	
 *
 */
public class FeedbackRequestBean {

	private String url;

	private String suggestContent;

	public String getSuggestContent() {
		return suggestContent;
	}

	public void setSuggestContent(String suggestContent) {
		this.suggestContent = suggestContent;
	}

	public String getUrl() {
		return "cm/cmSysSuggest/submit";
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
