/*
 * Holds one MessageListItemResult in data, which gives the total count and the rows of the page.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.MessageInfo;
import java.util.ArrayList;

/**
 * One page of messages of one kind.
 */
public class MessageListItemResultBean extends JsonBean {

	private MessageListItemResult data;

	public MessageListItemResult getData() {
		return data;
	}

	public void setData(MessageListItemResult data) {
		this.data = data;
	}

	/**
	 * An inner class, not a static one, so each instance needs an enclosing
	 * MessageListItemResultBean, for example bean.new MessageListItemResult().
	 */
	public class MessageListItemResult {

		private long total;
		private ArrayList<MessageInfo> rows;

		public long getTotal() {
			return total;
		}

		public void setTotal(long total) {
			this.total = total;
		}

		public ArrayList<MessageInfo> getRows() {
			return rows;
		}

		public void setRows(ArrayList<MessageInfo> rows) {
			this.rows = rows;
		}
	}
}
