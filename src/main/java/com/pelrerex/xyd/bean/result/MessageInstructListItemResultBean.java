/*
 * Response wrapper for a list of message instruction records. JsonBean supplies the shared fields,
 * and data holds a long total next to the list of rows. No code ties total to rows.size().
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.MessageInstructInfo;

import java.util.List;

public class MessageInstructListItemResultBean extends JsonBean {
	private MessageInstructItemResult data;

	public MessageInstructItemResult getData() {
		return data;
	}

	public void setData(MessageInstructItemResult data) {
		this.data = data;
	}

	/**
	 * A non-static inner class, so any instance of it belongs to an enclosing
	 * MessageInstructListItemResultBean instance.
	 */
	public class MessageInstructItemResult {
		private long total;
		private List<MessageInstructInfo> rows;

		public long getTotal() {
			return total;
		}

		public void setTotal(long total) {
			this.total = total;
		}

		public List<MessageInstructInfo> getRows() {
			return rows;
		}

		public void setRows(List<MessageInstructInfo> rows) {
			this.rows = rows;
		}

	}

}
