package com.renrelor.network;

import com.renrelor.exception.RequestException;
import com.renrelor.network.handler.ConsumeResponseHandler;
import com.renrelor.network.handler.ResponseHandler;

import java.net.URI;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * One HTTP request run by {@link NetworkEngine}. The response entity goes through the
 * {@link ResponseHandler} (by default {@link ConsumeResponseHandler}), and exactly one of
 * onComplete and onFailure is then called, on the thread that ran the request.
 *
 * @param <T> the result the handler gives
 */
public abstract class AbstractHttpRequest<T> {

    public static final int GET = 0;
    public static final int POST = 1;

    final int method;
    final URI uri;
    final List<? extends Header> extraHeaders;
    ResponseHandler<T> responseHandler;
    StatusCallback<?> statusCallback;

    private final AtomicBoolean finished = new AtomicBoolean();
    private volatile boolean cancelled;
    private volatile HttpRequestBase running;

    /**
     * @param method       {@link #GET} or {@link #POST}
     * @param extraHeaders headers added to the request, or null
     */
    public AbstractHttpRequest(int method, URI uri, List<? extends Header> extraHeaders) {
        this.method = method;
        this.uri = uri;
        this.extraHeaders = extraHeaders;
    }

    /**
     * Called just before sending, to add headers or (for a POST) the entity.
     */
    public abstract void onRequest(HttpRequest request);

    public abstract void onFailure(RequestException error);

    public abstract void onComplete(T result);

    public void setResponseHandler(ResponseHandler<T> responseHandler) {
        this.responseHandler = responseHandler;
    }

    /**
     * Handed to the response handler while it reads the entity.
     */
    public void setStatusCallback(StatusCallback<?> statusCallback) {
        this.statusCallback = statusCallback;
    }

    /**
     * Ends the request with a failure, unless it has already ended.
     */
    public void notifyFailure(RequestException error) {
        if (finished.compareAndSet(false, true))
            onFailure(error);
    }

    void notifyComplete(T result) {
        if (finished.compareAndSet(false, true))
            onComplete(result);
    }

    /**
     * A queued request fails when its turn comes; a running one is aborted and fails.
     */
    void cancel() {
        cancelled = true;
        HttpRequestBase r = running;
        if (r != null)
            r.abort();
    }

    boolean isCancelled() {
        return cancelled;
    }

    void setRunning(HttpRequestBase request) {
        running = request;
    }
}
