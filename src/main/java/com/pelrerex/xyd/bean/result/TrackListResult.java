/*
 * Response wrapper whose data is a single TrackInfo object rather than a list, despite the class
 * name.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.TrackInfo;

public class TrackListResult extends JsonBean {
	private TrackInfo data;

	public TrackInfo getData() {
		return data;
	}

	public void setData(TrackInfo data) {
		this.data = data;
	}

}
