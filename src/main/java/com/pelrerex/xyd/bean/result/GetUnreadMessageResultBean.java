/*
 * Carries a list of Message objects in data beside the JsonBean fields; it is null until setData
 * runs.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.Message;
import java.util.List;

/**
 * Unread message counts, one per message kind.
 */
public class GetUnreadMessageResultBean extends JsonBean {

	private List<Message> data;

	public List<Message> getData() {
		return data;
	}

	public void setData(List<Message> data) {
		this.data = data;
	}
}
