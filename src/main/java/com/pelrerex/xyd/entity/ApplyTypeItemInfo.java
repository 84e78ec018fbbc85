/*
 * Holds one list of ApplyListItemInfo, null until setApplyItems runs; the getter returns that same
 * list.
 */
package com.pelrerex.xyd.entity;

import com.pelrerex.xyd.bean.ApplyListItemInfo;
import java.util.List;

/**
 * One application type page with its applications.
 */
public class ApplyTypeItemInfo {

	private List<ApplyListItemInfo> applyItems;

	public List<ApplyListItemInfo> getApplyItems() {
		return applyItems;
	}

	public void setApplyItems(List<ApplyListItemInfo> applyItems) {
		this.applyItems = applyItems;
	}
}
