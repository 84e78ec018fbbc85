/*
 * Requests the types of one application item. The constructor takes that item's dictionary code,
 * and getUrl gives a fixed path.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 申请类型列表获取 (types of one application item)
 */
public class ApplyItemTypeRequestBean {

	private String url;
	private String dictCode;

	public ApplyItemTypeRequestBean(String dictCode) {
		super();
		this.dictCode = dictCode;
	}

	/**
	 * Same path as the item list; this bean carries dictCode in place of dictTypeCode.
	 */
	public String getUrl() {
		return "cm/cmApplication/getItemOrType";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDictCode() {
		return dictCode;
	}

	public void setDictCode(String dictCode) {
		this.dictCode = dictCode;
	}
}
