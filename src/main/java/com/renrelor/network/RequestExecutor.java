/*
 * Runs each request on a pooled worker that builds the GET or POST, sends it through the shared
 * HttpClient, and ends the request once. Status codes, handler results and thrown exceptions all
 * become a notifyComplete or notifyFailure. The finally block always releases the response entity,
 * so the pooled connection returns to the client.
 */
package com.renrelor.network;

import com.renrelor.exception.NetworkException;
import com.renrelor.exception.RequestException;
import com.renrelor.exception.ResponseException;
import com.renrelor.network.handler.ConsumeResponseHandler;
import com.renrelor.network.handler.ResponseHandler;
import com.renrelor.resource.DiscardOldestPolicy;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.util.EntityUtils;

/**
 * Runs requests on a fixed pool of threads. Past queueSize waiting requests the oldest waiting
 * one is dropped ({@link DiscardOldestPolicy}) and fails with code -61439.
 * Failure codes: -65535 the exchange broke, -61438 the request was cancelled.
 */
public class RequestExecutor {

    private final HttpClient client;
    private final ThreadPoolExecutor executor;

    public RequestExecutor(HttpClient client, int threads, int queueSize) {
        this.client = client;
        // Core and maximum size are equal, so the pool never grows past threads. With
        // NetworkEngine's 3 threads and a queue of 32, 35 requests fit at once, and a 36th
        // triggers the policy.
        this.executor = new ThreadPoolExecutor(threads, threads, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(queueSize), new DiscardOldestPolicy());
    }

    public void execute(AbstractHttpRequest<?> request) {
        executor.execute(new RequestTask(request));
    }

    /**
     * Wraps a request so the pool queues a plain Runnable; getRequest recovers the request from a
     * queued task.
     */
    public class RequestTask implements Runnable {
        private final AbstractHttpRequest<?> request;

        RequestTask(AbstractHttpRequest<?> request) {
            this.request = request;
        }

        public AbstractHttpRequest<?> getRequest() {
            return request;
        }

        @Override
        public void run() {
            perform(request);
        }
    }

    private <T> void perform(AbstractHttpRequest<T> request) {
        // Any method other than POST is sent as GET.
        HttpRequestBase http = request.method == AbstractHttpRequest.POST
                ? new HttpPost(request.uri) : new HttpGet(request.uri);
        http.addHeader("Accept-Encoding", "gzip");
        if (request.extraHeaders != null) {
            for (Header header : request.extraHeaders)
                http.addHeader(header);
        }
        // Publishing the running request before reading the cancelled flag pairs with cancel,
        // which sets the flag before reading running. Through the two volatiles, either this check
        // sees the flag or cancel sees the request and aborts it.
        request.setRunning(http);
        if (request.isCancelled()) {
            request.notifyFailure(new NetworkException(-61438, "request cancelled"));
            return;
        }
        HttpEntity entity = null;
        try {
            request.onRequest(http);
            // An abort from another thread makes execute throw an IOException, which the catch
            // reports as cancelled (-61438).
            HttpResponse response = client.execute(http);
            entity = response.getEntity();
            int status = response.getStatusLine().getStatusCode();
            // For example, 404 fails with "HTTP 404 Not Found"; the entity is still consumed in
            // finally.
            if (status < 200 || status >= 300) {
                request.notifyFailure(new ResponseException(status, response.getStatusLine().getReasonPhrase()));
                return;
            }
            @SuppressWarnings("unchecked")
            ResponseHandler<T> handler = request.responseHandler != null
                    ? request.responseHandler : (ResponseHandler<T>) new ConsumeResponseHandler();
            handler.handleHeaders(response.getAllHeaders());
            T result = null;
            // A response without an entity leaves result null, which then fails as a broken
            // exchange (-65535).
            if (entity != null) {
                StatusCallback<?> callback = request.statusCallback;
                boolean gzip = entity.getContentEncoding() != null
                        && "gzip".equalsIgnoreCase(entity.getContentEncoding().getValue());
                // The parser is chosen by the Content-Encoding header, case-insensitively, and by
                // whether a status callback was set.
                if (gzip)
                    result = callback == null ? handler.parseGzip(entity) : handler.parseGzip(entity, callback);
                else
                    result = callback == null ? handler.parse(entity) : handler.parse(entity, callback);
            }
            if (result == null)
                throw new IOException("no result from " + request.uri);
            request.notifyComplete(result);
        } catch (IOException e) {
            request.notifyFailure(request.isCancelled()
                    ? new NetworkException(-61438, "request cancelled") : new NetworkException(-65535, e));
        } catch (RequestException e) {
            // RequestExceptions thrown by the handler are passed on unwrapped.
            request.notifyFailure(e);
        } catch (RuntimeException e) {
            request.notifyFailure(new NetworkException(-65535, e));
        } finally {
            // Clearing running keeps a late cancel from aborting a request that has already ended.
            request.setRunning(null);
            try {
                // Consuming the entity frees its connection; the manager holds only THREADS
                // connections, so each one must come back.
                EntityUtils.consume(entity);
            } catch (IOException ignored) {
                // the connection is dropped instead of reused
            }
        }
    }
}
