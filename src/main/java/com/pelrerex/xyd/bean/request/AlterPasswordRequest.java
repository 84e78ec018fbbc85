/*
 * Carries a password change: the mobile number, the old and new passwords and an SMS code. There
 * is no constructor taking them, so each is set through its setter. getUrl returns a constant
 * path.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 修改密码: the caller passes both passwords already hashed
 */
public class AlterPasswordRequest {

	private String url;
	private String mobile;
	/**
	 * Both passwords are stored verbatim with no transformation in this class, so a raw password
	 * set here would stay raw.
	 */
	private String oldPassword;
	private String newPassword;
	private String smsCode;

	public String getUrl() {
		return "cm/cmUserXyd/modifyPwd";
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

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}
}
