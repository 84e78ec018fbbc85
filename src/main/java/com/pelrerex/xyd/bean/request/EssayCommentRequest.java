/*
 * Pairs comment content with the essayId it belongs to; both stay null after the no-argument
 * constructor until their setters are called, and getUrl returns biz/bizEssay/essayComment.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 互动评论保存
 */
public class EssayCommentRequest {

	private String url;
	private String content;
	private String essayId;

	public EssayCommentRequest() {
		super();
	}

	public String getUrl() {
		return "biz/bizEssay/essayComment";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getEssayId() {
		return essayId;
	}

	public void setEssayId(String essayId) {
		this.essayId = essayId;
	}
}
