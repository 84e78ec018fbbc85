package com.pelrerex.xyd.bean.request;

import com.pelrerex.xyd.utils.Md5Util;

/**
 * 忘记密码: resets the password with an SMS code; the new password is sent as its md5
 */
public class ForgetPwdRequest {

	private String url;
	private String mobile;
	private String newPassword;
	private String smsCode;

	public String getUrl() {
		return "cm/cmUserXyd/resetPwd";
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

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = Md5Util.md5Hex(newPassword);
	}

	public String getSmsCode() {
		return smsCode;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}
}
