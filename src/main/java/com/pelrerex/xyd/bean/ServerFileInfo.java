/*
 * Holds the id, file name and stored path of one server file as a Serializable bean with no logic.
 */
package com.pelrerex.xyd.bean;

import java.io.Serializable;

/**
 * A file stored on the server, as an upload answers it.
 */
public class ServerFileInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id is a primitive long, so a missing id reads as 0 rather than null.
	 */
	private long id;
	private String fileName;
	private String savePath;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}
}
