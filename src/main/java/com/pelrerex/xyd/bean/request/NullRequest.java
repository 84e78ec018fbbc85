/*
 * Parameterless request whose path defaults to a fixed value unless setUrl stores another.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo 空类，用于某些时候不需要任何参数的情况
 * 
 */

public class NullRequest {

	private String url;

	/**
	 * A null url, including after setUrl(null), selects the fallback path.
	 */
	public String getUrl() {
		return url != null ? url : "cm/cmDictType/findScenceApplicationAudit";
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
