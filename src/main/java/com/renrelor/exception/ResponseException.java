package com.renrelor.exception;

/**
 * The server answered, but not with a 2xx status.
 */
public class ResponseException extends RequestException {

    public ResponseException(int statusCode, String reason) {
        super("HTTP " + statusCode + " " + reason);
    }
}
