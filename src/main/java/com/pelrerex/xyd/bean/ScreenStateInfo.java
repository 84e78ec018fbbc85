/*
 * Holds one option of a filter or type list. It has fields for three shapes of entry: a dictionary
 * code and value pair, a scene name, and a generic code and name pair. The fields that an entry
 * does not use stay null.
 */
package com.pelrerex.xyd.bean;

import java.io.Serializable;

/**
 * One option of a filter or type list (dictionary entry, essay scene or state).
 */
public class ScreenStateInfo implements Serializable {

	/**
	 * dictCode and dictValue form one pair; code and name below form a second, separate pair.
	 */
	private String dictCode;
	private String dictValue;
	private String senceName;
	private String code;
	private String name;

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

	public String getSenceName() {
		return senceName;
	}

	public void setSenceName(String senceName) {
		this.senceName = senceName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
