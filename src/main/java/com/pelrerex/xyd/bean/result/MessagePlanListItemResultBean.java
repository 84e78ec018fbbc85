/*
 * Response wrapper for a list of message plan records. JsonBean supplies the shared fields, and
 * data pairs a long total with the rows. Nothing here checks that total matches the row count.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.MessagePlanInfo;

import java.util.List;

public class MessagePlanListItemResultBean extends JsonBean{
	private MessagePlanItemResult data;

	public MessagePlanItemResult getData() {
		return data;
	}

	public void setData(MessagePlanItemResult data) {
		this.data = data;
	}

	/**
	 * A non-static inner class, so creating one needs an enclosing MessagePlanListItemResultBean
	 * instance.
	 */
	public class MessagePlanItemResult{
		private long total;
		private List<MessagePlanInfo> rows;
		public long getTotal() {
			return total;
		}
		public void setTotal(long total) {
			this.total = total;
		}
		public List<MessagePlanInfo> getRows() {
			return rows;
		}
		public void setRows(List<MessagePlanInfo> rows) {
			this.rows = rows;
		}
		
	}

}
