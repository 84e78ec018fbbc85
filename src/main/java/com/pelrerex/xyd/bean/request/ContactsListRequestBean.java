/*
 * Request for a company's contact lists. It carries whichTime, the companyId and a lastTime text,
 * together with a fixed service path.
 */
package com.pelrerex.xyd.bean.request;

public class ContactsListRequestBean {
	private String url;
	public String getUrl() {
		// The path is the same for every instance.
		return "cm/cmUserXyd/findFistAndSecondInfo";
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * These fields are public and also have getters and setters, so they can be read or written
	 * directly. Both routes reach the same field.
	 */
	public int whichTime;
	public long companyId;
	public String lastTime;
	public int getWhichTime() {
		return whichTime;
	}
	public void setWhichTime(int whichTime) {
		this.whichTime = whichTime;
	}
	public long getCompanyId() {
		return companyId;
	}
	public void setCompanyId(long companyId) {
		this.companyId = companyId;
	}
	public String getLastTime() {
		return lastTime;
	}
	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}
	
	
	
}
