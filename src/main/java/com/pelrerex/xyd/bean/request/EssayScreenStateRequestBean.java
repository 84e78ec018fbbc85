/*
 * Requests the scene list from a fixed path, and the token passed to the constructor is the only
 * value it carries.
 */
package com.pelrerex.xyd.bean.request;

public class EssayScreenStateRequestBean {

	private String url;

	public String getUrl() {
		return "biz/bizEssay/senceList";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	private String token;

	/**
	 * getType and setType read and write the token field.
	 */
	public String getType() {
		return token;
	}

	public void setType(String token) {
		this.token = token;
	}

	public EssayScreenStateRequestBean(String token) {
		super();
		this.token = token;
	}

}
