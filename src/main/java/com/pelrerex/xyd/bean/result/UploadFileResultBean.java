/*
 * Response wrapper whose data is a plain list of ServerFileInfo entries, one per item, with no
 * total count.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.ServerFileInfo;

import java.util.List;

public class UploadFileResultBean extends JsonBean{

	private List<ServerFileInfo> data;

	public List<ServerFileInfo> getData() {
		return data;
	}

	public void setData(List<ServerFileInfo> data) {
		this.data = data;
	}
}
