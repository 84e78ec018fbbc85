/*
 * Mutable result holder filled by HttpConnection. It carries the raw body bytes, the HTTP status
 * and a body length as text, and two integer lengths parsed from custom response headers.
 */
package com.pelrerex.xyd.net;

public class HttpData {

	/**
	 * 响应数据
	 */
	private byte[] bytearray = null;
	/**
	 * 状态码，默认为-1
	 */
	private String statusCode = "-1";
	/**
	 * 数据类型
	 */
	private String httptype = null;
	/**
	 * 数据长度
	 */
	private String httplength = "";
	
	private int _dcmpContentLength = 0;
	private int _textContentLength = 0;

	public String getHttptype() {
		return httptype;
	}

	public void setHttptype(String httptype) {
		this.httptype = httptype;
	}

	public String getHttplength() {
		return httplength;
	}

	public void setHttplength(String i) {
		this.httplength = i;
	}

	public HttpData() {
	}

	public void setByteArray(byte[] data) {
		bytearray = data;
	}

	public byte[] getByteArray() {
		if (bytearray != null) {
			return bytearray;
		} else {
			return null;
		}
	}

	/**
	 * 设置 httpstatuscode (默认为-1)
	 */
	public void setStatusCode(String statuscode) {
		this.statusCode = statuscode;
	}

	/**
	 * 获取httpstatuscode (默认为-1)
	 */
	public String getStateCode() {
		return statusCode;
	}
	
	public  int get_dcmpContentLength(){
		return  _dcmpContentLength;
	}
	
	/**
	 * A null or non-numeric value is ignored, so the field keeps its previous value, which starts
	 * at 0.
	 */
	public void set_dcmpContentLength(String value){
		try {
			_dcmpContentLength = Integer.parseInt(value);
		} catch (Exception e) {
		}
	}
	
	public  int get_textContentLength(){
		return  _textContentLength;
	}
	
	public void set_textContentLength(String value){
		try {
			_textContentLength= Integer.parseInt(value);
		} catch (Exception e) {
		}
	}

}
