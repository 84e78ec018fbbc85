package com.renrelor.exception;

/**
 * Base of the failures a request reports through onFailure.
 */
public class RequestException extends Exception {

    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
