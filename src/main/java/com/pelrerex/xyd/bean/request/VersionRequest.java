/*
 * Describes the installed app for an update check. name, version and versiontype are all set
 * through setters and are null until then.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 版本检查: versiontype "A" for Android
 */
public class VersionRequest {

	private String url;
	private String name;
	private String version;
	private String versiontype;

	/**
	 * Fixed path, whatever setUrl stored.
	 */
	public String getUrl() {
		return "sysmgr/CmVersionManagement/appUpdate";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Returns null until setVersiontype is called.
	 */
	public String getVersiontype() {
		return versiontype;
	}

	public void setVersiontype(String versiontype) {
		this.versiontype = versiontype;
	}
}
