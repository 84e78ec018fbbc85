package com.pelrerex.xyd.bean;

/**
 * The envelope every answer of the server shares: code "99999" is success, anything else an
 * error whose text is in message. The result beans add their data to it.
 */
public class JsonBean {
	private String code;
	private String message;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
