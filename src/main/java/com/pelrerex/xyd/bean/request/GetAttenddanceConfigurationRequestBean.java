/*
 * Parameterless request whose only content is the fixed organisation base-settings path from
 * getUrl.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo		获取考勤设置的信息
 *
 */
public class GetAttenddanceConfigurationRequestBean {

	private String url;

	public String getUrl() {
		return "cm/cmOrg/orgBaseSetting";
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
