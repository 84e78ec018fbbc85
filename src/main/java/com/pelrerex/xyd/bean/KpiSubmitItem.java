/*
 * Pairs a KPI code with its value, both as strings, so numeric values are carried as text and not
 * checked here.
 */
package com.pelrerex.xyd.bean;

/**
 * One KPI value sent with an essay.
 */
public class KpiSubmitItem {

	private String kpiCode;
	private String kpiValue;

	public String getKpiCode() {
		return kpiCode;
	}

	public void setKpiCode(String kpiCode) {
		this.kpiCode = kpiCode;
	}

	public String getKpiValue() {
		return kpiValue;
	}

	public void setKpiValue(String kpiValue) {
		this.kpiValue = kpiValue;
	}
}
