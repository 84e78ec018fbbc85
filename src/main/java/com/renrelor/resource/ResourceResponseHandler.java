/*
 * Turns a downloaded entity into a cached file for one resource. The manager picks a store from
 * the entity's content type and the body is saved under the resource; the gzip variants unzip it
 * first. The store's file for that resource is returned. When the status callback is a
 * ProgressStatusCallback, the body is wrapped so progress is reported while saving; any other
 * callback is ignored.
 */
package com.renrelor.resource;

import com.renrelor.exception.NetworkException;
import com.renrelor.exception.ResponseException;
import com.renrelor.network.ProgressStatusCallback;
import com.renrelor.network.StatusCallback;
import com.renrelor.network.handler.ResponseHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * 封装资源的存储.
 */
public class ResourceResponseHandler implements ResponseHandler {
    private Resource resource;
    private ResourceManager manager;

    public ResourceResponseHandler(ResourceManager rm, Resource resource) {
        this.resource = resource;
        this.manager = rm;
    }

    /**
     * 处理通用的Entity流数据的解析.
     */
    public File parseStream(HttpEntity entity) throws IOException, ResponseException {
        return store(manager.resolveHandler(entity), entity.getContent());
    }

    /**
     * Returns getFile's result as is, so it is null when the file store skipped the save for a
     * missing resource or URI.
     */
    private File storeWithProgress(ResourceStore rs, InputStream ins, long length, ProgressStatusCallback callback) throws IOException {
        rs.saveWithProgress(resource, ins, length, callback);
        return (File) rs.getFile(resource);
    }

    private File store(ResourceStore rs, InputStream ins) throws IOException {
        rs.save(resource, ins);
        return (File) rs.getFile(resource);
    }

    public File parseStream(HttpEntity entity, StatusCallback<?> callback) throws IOException, ResponseException {
        File result = null;
        if (callback instanceof ProgressStatusCallback) {
            // The entity's content length becomes the progress total; it is -1 when the server
            // sent none.
            result = storeWithProgress(manager.resolveHandler(entity), entity.getContent(), entity.getContentLength(), (ProgressStatusCallback) callback);
        } else {
            result = store(manager.resolveHandler(entity), entity.getContent());
        }
        // Consumes the entity after saving so its content stream is fully released.
        entity.consumeContent();
        return result;
    }

    public File parseGzipStream(HttpEntity entity) throws IOException, ResponseException, NetworkException {
        // The body is unzipped while the store reads it, so the saved file holds the decompressed
        // bytes.
        return store(manager.resolveHandler(entity), new GZIPInputStream(entity.getContent()));
    }

    public File parseGzipStream(HttpEntity entity, StatusCallback<?> callback) throws IOException, ResponseException,
            NetworkException {
        File result = null;
        if (callback instanceof ProgressStatusCallback) {
            // The decompressed size is not known in advance, so the length is passed as unknown (-1),
            // as getContentLength reports for an entity without a known length.
            result = storeWithProgress(manager.resolveHandler(entity), new GZIPInputStream(entity.getContent()), -1L, (ProgressStatusCallback) callback);
        } else {
            result = store(manager.resolveHandler(entity), new GZIPInputStream(entity.getContent()));
        }
        entity.consumeContent();
        return result;
    }

    @Override
    public Object parse(HttpEntity entity) throws IOException,
            ResponseException, NetworkException {
        return parseStream(entity);
    }

    @Override
    public Object parse(HttpEntity entity, StatusCallback callback)
            throws IOException, ResponseException, NetworkException {
        return parseStream(entity, callback);
    }

    @Override
    public Object parseGzip(HttpEntity entity) throws IOException,
            ResponseException, NetworkException {
        return parseGzipStream(entity);
    }

    @Override
    public Object parseGzip(HttpEntity entity, StatusCallback callback)
            throws IOException, ResponseException, NetworkException {
        return parseGzipStream(entity, callback);
    }

    @Override
    public void handleHeaders(Header[] headers) {

    }
}
