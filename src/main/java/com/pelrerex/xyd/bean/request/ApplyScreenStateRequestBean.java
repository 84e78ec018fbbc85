/*
 * Requests the list of application states for one dictionary type code given to the constructor.
 * getUrl gives a fixed path.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 申请状态列表获取 (application states, by dictionary type)
 */
public class ApplyScreenStateRequestBean {

	private String url;
	private String dictTypeCode;

	public ApplyScreenStateRequestBean(String dictTypeCode) {
		super();
		this.dictTypeCode = dictTypeCode;
	}

	/**
	 * Shares this path with ApplyItemRequestBean and carries the same dictTypeCode field, so only
	 * the code value passed tells the two requests apart.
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
