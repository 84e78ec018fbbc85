package com.renrelor.exception;

/**
 * Failure while sending a request or reading its response. code tells the kind, for example -65534
 * for a body that could not be encoded or -61439 for a request dropped from the queue.
 */
public class NetworkException extends RequestException {

    private final int code;

    public NetworkException(int code, String message) {
        super(message);
        this.code = code;
    }

    public NetworkException(int code, Throwable cause) {
        super(String.valueOf(cause), cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
