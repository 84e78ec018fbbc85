/*
 * Holds seven strings, each null until its setter runs: type; applicant, with content and
 * applicantTime; and appraiser, with appraiserContent and appraiserTime.
 */
package com.pelrerex.xyd.entity;

/**
 * One row of the instruction detail list.
 */
public class InstructDetailItemInfo {

	private String type;
	/**
	 * Stored as text with no format check; neither applicantTime nor appraiserTime is parsed or
	 * compared in this class.
	 */
	private String applicantTime;
	private String content;
	private String applicant;
	/**
	 * Kept separate from content, so a row holds both texts side by side.
	 */
	private String appraiserContent;
	private String appraiser;
	private String appraiserTime;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getApplicantTime() {
		return applicantTime;
	}

	public void setApplicantTime(String applicantTime) {
		this.applicantTime = applicantTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getApplicant() {
		return applicant;
	}

	public void setApplicant(String applicant) {
		this.applicant = applicant;
	}

	public String getAppraiserContent() {
		return appraiserContent;
	}

	public void setAppraiserContent(String appraiserContent) {
		this.appraiserContent = appraiserContent;
	}

	public String getAppraiser() {
		return appraiser;
	}

	public void setAppraiser(String appraiser) {
		this.appraiser = appraiser;
	}

	public String getAppraiserTime() {
		return appraiserTime;
	}

	public void setAppraiserTime(String appraiserTime) {
		this.appraiserTime = appraiserTime;
	}
}
