/*
 * Response wrapper for schedule list items. JsonBean supplies the shared fields, and data holds a
 * long total beside the rows. The two are set separately, so they need not agree.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.ScheduleListItemInfo;

import java.util.List;

public class ScheduleListItemResultBean extends JsonBean {

	private ScheduleItemResult data;

	public ScheduleItemResult getData() {
		return data;
	}

	public void setData(ScheduleItemResult data) {
		this.data = data;
	}

	/**
	 * A non-static inner class, so any instance needs an enclosing ScheduleListItemResultBean
	 * instance.
	 */
	public class ScheduleItemResult {
		private long total;
		private List<ScheduleListItemInfo> rows;

		public long getTotal() {
			return total;
		}

		public void setTotal(long total) {
			this.total = total;
		}

		public List<ScheduleListItemInfo> getRows() {
			return rows;
		}

		public void setRows(List<ScheduleListItemInfo> rows) {
			this.rows = rows;
		}

	}

}
