/*
 * Response wrapper for plan list items. JsonBean supplies the shared fields, and data carries a
 * long total and the rows list, which are set independently of each other.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.PlanListItemInfo;

import java.util.List;

public class PlanListItemResultBean extends JsonBean {

	private PlanItemResult data;

	public PlanItemResult getData() {
		return data;
	}

	public void setData(PlanItemResult data) {
		this.data = data;
	}

	/**
	 * A non-static inner class, so each instance is bound to an enclosing PlanListItemResultBean
	 * instance.
	 */
	public class PlanItemResult {
		private long total;
		private List<PlanListItemInfo> rows;

		public long getTotal() {
			return total;
		}

		public void setTotal(long total) {
			this.total = total;
		}

		public List<PlanListItemInfo> getRows() {
			return rows;
		}

		public void setRows(List<PlanListItemInfo> rows) {
			this.rows = rows;
		}

	}

}
