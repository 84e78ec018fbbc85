/*
 * Checked exception for application errors. Each of its four constructors passes the message and
 * the cause, or just one of them, straight to Exception.
 */
package com.pelrerex.xyd.exception;

public class AppException extends Exception {
	/**
	 * Fixed at 1 because Exception is Serializable.
	 */
	private static final long serialVersionUID = 1L;

	public AppException() {
		super();
	}

	public AppException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public AppException(String detailMessage) {
		super(detailMessage);
	}

	public AppException(Throwable throwable) {
		super(throwable);
	}

}
