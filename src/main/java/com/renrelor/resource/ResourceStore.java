package com.renrelor.resource;

import com.renrelor.network.ProgressStatusCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Storage contract for downloaded resources keyed by Resource. save or saveWithProgress writes a
 * body from a stream, and get, getFile and openStream read it back in a store-specific form.
 */
public interface ResourceStore<T> {

    /**
     * 根据{@link Resource}来获得对应的资源存储对象
     */

    public T get(Resource resource);

    /**
     * 判断资源是否可以使用
     */
    public boolean exists(Resource resource);

    /**
     * 存储资源
     *
     * @param stream   资源输入流
     */
    public void save(Resource resource, InputStream stream) throws IOException;

    /**
     * Like save, but reports progress toward length bytes to the callback while the stream is
     * read.
     */
    public void saveWithProgress(Resource resource, InputStream stream, long length,
                                 ProgressStatusCallback progressStatusCallback) throws IOException;

    public void clear();

    public void remove(Resource resource);

    File getFile(Resource resource);

    InputStream openStream(Resource resource) throws IOException;
}
