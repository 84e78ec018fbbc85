/*
 * Plain holder pairing a dictionary code with its display value; both start null and the setters
 * store whatever they are given, null included.
 */
package com.pelrerex.xyd.bean;

/**
 * One application item (dictionary entry), e.g. 请假, 出差.
 */
public class ApplyItemInfo {

	private String dictCode;
	private String dictValue;

	public String getDictCode() {
		return dictCode;
	}

	public void setDictCode(String dictCode) {
		this.dictCode = dictCode;
	}

	public String getDictValue() {
		return dictValue;
	}

	public void setDictValue(String dictValue) {
		this.dictValue = dictValue;
	}
}
