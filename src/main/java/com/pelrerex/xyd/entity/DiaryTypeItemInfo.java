/*
 * Plain bean for one diary type: a key, scene code and name, a sort order, and the list of KPI
 * items that belong to it. EssayWithKPIitem's adapter shows that list as the children of its
 * single group.
 */
package com.pelrerex.xyd.entity;

import java.util.ArrayList;

/**
 * 日志类型
 */
public class DiaryTypeItemInfo {

	private String key;
	private String senceCode;
	private int sortOrder;
	private String senceName;
	private ArrayList<KPIItemInfo> kpis;

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getSenceCode() {
		return senceCode;
	}

	public void setSenceCode(String senceCode) {
		this.senceCode = senceCode;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getSenceName() {
		return senceName;
	}

	public void setSenceName(String senceName) {
		this.senceName = senceName;
	}

	public ArrayList<KPIItemInfo> getKpis() {
		return kpis;
	}

	public void setKpis(ArrayList<KPIItemInfo> kpis) {
		this.kpis = kpis;
	}

}
