/*
 * Request that looks up companies by the creator's mobile number. It can also carry a password,
 * which setPassword stores only after hashing it combined with that mobile.
 */
package com.pelrerex.xyd.bean.request;

import com.pelrerex.xyd.utils.Md5Util;

public class CompanyListRequestBean {


	/**
	 * The mobile is set first by the constructor, and setPassword reads it afterwards.
	 */
	private String createrMobile;
	private String url;
	private String password;
	public String getPassword() {
		return password;
	}

	/**
	 * Stores Md5Util.md5Hex(Md5Util.md5Hex(password) + createrMobile), never the raw text.
	 * createrMobile must therefore already hold the right number, and changing it later through
	 * setCreaterMobile does not recompute the stored value. If createrMobile is null, Java string
	 * concatenation appends the text "null".
	 */
	public void setPassword(String password) {
		this.password = Md5Util.md5Hex(Md5Util.md5Hex(password)+createrMobile);
	}

	public String getUrl() {
		return "cm/cmOrg/findByMobile";
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	
	/**
	 * The only constructor needs the mobile, so the class has no no-argument constructor.
	 */
	public CompanyListRequestBean(String createrMobile) {
		super();
		this.createrMobile = createrMobile;
	}
	public String getCreaterMobile() {
		return createrMobile;
	}
	public void setCreaterMobile(String createrMobile) {
		this.createrMobile = createrMobile;
	}
	
}
