/*
 * Response handler for requests whose body is not needed. Every parse variant, whether plain or
 * gzip and with or without a status callback, drains and releases the entity's content through
 * consumeContent and returns Boolean true. Because the body is discarded, the gzip variants never
 * decompress it and the callback is never invoked.
 */
package com.renrelor.network.handler;

import com.renrelor.exception.NetworkException;
import com.renrelor.exception.ResponseException;
import com.renrelor.network.StatusCallback;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * 不关注返回值，只用来ResponseHandler.只用consume掉the entity's content stream
 */
public class ConsumeResponseHandler implements ResponseHandler {

    @Override
    public Object parse(HttpEntity entity) throws IOException, ResponseException, NetworkException {
        return consume(entity);
    }

    @Override
    public Object parse(HttpEntity entity, StatusCallback callback) throws IOException, ResponseException, NetworkException {
        return consume(entity, callback);
    }

    @Override
    public Object parseGzip(HttpEntity entity) throws IOException, ResponseException, NetworkException {
        return consumeGzip(entity);
    }

    @Override
    public Object parseGzip(HttpEntity entity, StatusCallback callback) throws IOException, ResponseException, NetworkException {
        return consumeGzip(entity, callback);
    }

    /**
     * Releases the entity's content so HttpClient can reuse the connection. The true result only
     * means the body was drained; an IOException from consumeContent propagates instead.
     */
    public Boolean consume(HttpEntity entity) throws IOException, ResponseException, NetworkException {
        entity.consumeContent();
        return true;
    }

    public Boolean consume(HttpEntity entity, StatusCallback<?> callback) throws IOException, ResponseException, NetworkException {
        entity.consumeContent();
        return true;
    }

    public Boolean consumeGzip(HttpEntity entity) throws IOException, ResponseException, NetworkException {
        entity.consumeContent();
        return true;
    }

    public Boolean consumeGzip(HttpEntity entity, StatusCallback<?> callback) throws IOException, ResponseException, NetworkException {
        entity.consumeContent();
        return true;
    }

    @Override
    public void handleHeaders(Header[] headers) {
    }
}
