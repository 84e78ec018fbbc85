/*
 * Carries a phone number change: the old mobile, the old password, the new mobile and an SMS code,
 * each set through its setter. getUrl returns a constant path.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 修改手机号: the caller passes the old password already hashed
 */
public class AlterPhoneNumberRequest {

	private String url;
	private String oldMobile;
	/**
	 * Stored verbatim; this class does no hashing, so the value must already be in the form the
	 * class comment calls for.
	 */
	private String oldPassword;
	private String newMobile;
	private String smsCode;

	public String getUrl() {
		return "cm/cmUserXyd/modifyMobile";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getOldMobile() {
		return oldMobile;
	}

	public void setOldMobile(String oldMobile) {
		this.oldMobile = oldMobile;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewMobile() {
		return newMobile;
	}

	public void setNewMobile(String newMobile) {
		this.newMobile = newMobile;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}
}
