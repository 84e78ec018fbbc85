/*
 * Builds a login request for cm/loginApi/login from a mobile number, a company id String and a
 * password. Both the constructor and setPassword store Md5Util.md5Hex of the given password rather
 * than the text itself, so getPassword returns the hashed form.
 */
package com.pelrerex.xyd.bean.request;

import com.pelrerex.xyd.utils.Md5Util;

/**
 * 登录: the password is sent as its md5, the company id as text ("0" when none is chosen)
 */
public class LoginRequestBean {

	private String url;
	private String mobile;
	private String companyId;
	private String password;

	public LoginRequestBean(String mobile, String companyId, String password) {
		super();
		this.mobile = mobile;
		this.companyId = companyId;
		this.password = Md5Util.md5Hex(password);
	}

	public String getUrl() {
		return "cm/loginApi/login";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Pass the plain password here, because an already hashed value would be hashed a second time.
	 */
	public void setPassword(String password) {
		this.password = Md5Util.md5Hex(password);
	}
}
