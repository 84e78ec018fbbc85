package com.renrelor.exception;

/**
 * A request body could not be built in the charset asked for.
 */
public class EncodingException extends NetworkException {

    public EncodingException(Throwable cause) {
        super(-65534, cause);
    }
}
