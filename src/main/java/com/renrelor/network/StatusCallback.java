package com.renrelor.network;

/**
 * Told about the state of a running request, for example its download progress.
 *
 * @param <T> the status type reported
 */
public interface StatusCallback<T> {
    void statusCallback(T status);
}
