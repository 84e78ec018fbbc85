/*
 * Carries one question with its answer and id as a Serializable bean of getters and setters, with
 * no logic.
 */
package com.pelrerex.xyd.bean;

import java.io.Serializable;

/**
 * One entry of the common questions list.
 */
public class QuestionInfo implements Serializable {

	/**
	 * With a fixed serial version, serialized instances stay compatible while the field set is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private long id;
	private String question;
	private String answer;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
