package com.pelrerex.xyd.bean;

import java.io.Serializable;

/**
 * One comment on a follow-up record: who wrote it (name and head icon file id), when, and the text.
 */
public class TrackEvaluateInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String evaluateName;
	private String evaluateTime;
	private String evaluateContent;
	private String headIconId;

	public String getEvaluateName() {
		return evaluateName;
	}

	public void setEvaluateName(String evaluateName) {
		this.evaluateName = evaluateName;
	}

	public String getEvaluateTime() {
		return evaluateTime;
	}

	public void setEvaluateTime(String evaluateTime) {
		this.evaluateTime = evaluateTime;
	}

	public String getEvaluateContent() {
		return evaluateContent;
	}

	public void setEvaluateContent(String evaluateContent) {
		this.evaluateContent = evaluateContent;
	}

	public String getHeadIconId() {
		return headIconId;
	}

	public void setHeadIconId(String headIconId) {
		this.headIconId = headIconId;
	}
}
