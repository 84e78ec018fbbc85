package com.renrelor.network;

import com.renrelor.exception.RequestException;

/**
 * Told how a request ended. It is called on the thread that ran the request.
 *
 * @param <T> the result type of the request
 */
public interface ResultCallback<T> {
    void onComplete(AbstractHttpRequest<T> request, T result);

    void onFailure(AbstractHttpRequest<T> request, RequestException error);
}
