package com.pelrerex.xyd.bean;

import com.pelrerex.xyd.entity.KPIItemInfo;

/**
 * A KPI of a plan: the same fields as {@link KPIItemInfo}.
 */
public class KpiInfo extends KPIItemInfo {
}
