/*
 * Holds an int type and a mobile number, both set by the constructor, for cm/cmCaptcha/sendSms.
 * The type is not range-checked here, so any int is kept; GetVoiceCodeRequestBean carries the same
 * two fields for another path.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 获取短信验证码; type: 1 register, 2 forgot password, 3 change password, 4 change phone
 */
public class GetSmsCodeRequestBean {

	private String url;
	private int type;
	private String mobile;

	public GetSmsCodeRequestBean(int type, String mobile) {
		super();
		this.type = type;
		this.mobile = mobile;
	}

	public String getUrl() {
		return "cm/cmCaptcha/sendSms";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
