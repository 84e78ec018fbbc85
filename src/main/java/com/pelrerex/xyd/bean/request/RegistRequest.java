/*
 * Carries a registration for the fixed register path from getUrl: an SMS code, a mobile number, a
 * password and an organisation name.
 */
package com.pelrerex.xyd.bean.request;

import com.pelrerex.xyd.utils.Md5Util;

/**
 * 
 * @todo 注册的request
 * 
 */
public class RegistRequest {

	public RegistRequest(String smsCode, String createrMobile,
			String password1, String orgName) {
		super();
		this.smsCode = smsCode;
		this.createrMobile = createrMobile;
		// Keeps only the output of Md5Util.md5Hex, so on a freshly built request getPassword
		// returns that output rather than the raw text passed in.
		this.password = Md5Util.md5Hex(password1);
		this.orgName = orgName;
	}

	private String smsCode;

	private String createrMobile;

	private String password;

	private String orgName;

	public String getSmsCode() {
		return smsCode;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public String getCreaterMobile() {
		return createrMobile;
	}

	public void setCreaterMobile(String createrMobile) {
		this.createrMobile = createrMobile;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Stores the value unchanged, skipping the Md5Util step the constructor applies, so a value
	 * set here must already be in the form the constructor produces.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	private String url;

	public String getUrl() {
		return "cm/cmOrg/reg";
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
