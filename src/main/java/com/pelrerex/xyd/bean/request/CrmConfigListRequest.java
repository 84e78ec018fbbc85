/*
 * Request for configuration items: getType and getUrl both return fixed strings, so every instance
 * reports the same type and path.
 */
package com.pelrerex.xyd.bean.request;

public class CrmConfigListRequest {
   private String type;
   private String url;
	public String getType() {
		return "crm";
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getUrl() {
		return "crm/CrmClient/getConfigurationItem";
	}
	
}
