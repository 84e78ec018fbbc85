/*
 * Carries one attachment record as mutable fields, each read and written through a plain getter
 * and setter with no checks or derived values. The link to its essay is a primitive long, so an
 * unset record reports 0 rather than null.
 */
package com.pelrerex.xyd.bean;

public class Attachments {

	private String attachmentId;

	private long essayId;

	private String fileType;

	private String operatorId;

	private String clientName;

	public String getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public long getEssayId() {
		return essayId;
	}

	public void setEssayId(long essayId) {
		this.essayId = essayId;
	}

	public String getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(String attachmentId) {
		this.attachmentId = attachmentId;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}
}
