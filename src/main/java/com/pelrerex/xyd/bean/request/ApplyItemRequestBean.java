/*
 * Requests the application items of one dictionary type. The constructor takes the type code, and
 * getUrl gives a fixed path.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 申请事项列表获取 (application items of a dictionary type)
 */
public class ApplyItemRequestBean {

	private String url;
	private String dictTypeCode;

	public ApplyItemRequestBean(String dictTypeCode) {
		super();
		this.dictTypeCode = dictTypeCode;
	}

	/**
	 * ApplyItemTypeRequestBean and ApplyScreenStateRequestBean return this same path; the beans
	 * differ only in which code field they carry.
	 */
	public String getUrl() {
		return "cm/cmApplication/getItemOrType";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDictTypeCode() {
		return dictTypeCode;
	}

	public void setDictTypeCode(String dictTypeCode) {
		this.dictTypeCode = dictTypeCode;
	}
}
