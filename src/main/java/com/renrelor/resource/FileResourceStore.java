/*
 * ResourceStore that keeps any downloaded resource as a file in a FileCache keyed by the
 * resource's URI. Every method first checks that the cache, the resource and its URI are present.
 * If any is missing, reads return null or false and writes do nothing. saveWithProgress wraps the
 * input in a ProgressInputStream so the caller's callback sees bytes as the cache reads them.
 */
package com.renrelor.resource;

import android.content.Context;

import com.renrelor.cache.FileCache;
import com.renrelor.network.ProgressStatusCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileResourceStore implements ResourceStore {

    /**
     * Public and may be null; the guard in each method covers that case.
     */
    public FileCache fileCache;

    /**
     * Returns the cached File, the same value getFile gives.
     */
    @Override
    public Object get(Resource resource) {
        return getCachedFile(resource);
    }

    public FileResourceStore(Context context, FileCache fileCache) {
        this.fileCache = fileCache;
    }

    @Override
    public boolean exists(Resource resource) {
        return this.fileCache != null &&
                resource != null &&
                resource.getUri() != null &&
                this.fileCache.contains(resource.getUri());
    }

    public File getCachedFile(Resource resource) {
        return this.fileCache == null ||
                resource == null ||
                resource.getUri() == null ?
                null : this.fileCache.getFile(resource.getUri());
    }

    @Override
    public File getFile(Resource resource) {
        return this.fileCache == null ||
                resource == null ||
                resource.getUri() == null ?
                null : this.fileCache.getFile(resource.getUri());
    }

    @Override
    public InputStream openStream(Resource resource) throws IOException {
        return this.fileCache == null ||
                resource == null ||
                resource.getUri() == null ?
                null : this.fileCache.openStream(resource.getUri());
    }

    @Override
    public void save(Resource resource, InputStream stream) throws IOException {
        if (this.fileCache != null &&
                resource != null &&
                resource.getUri() != null)
            this.fileCache.save(resource.getUri(), stream);
    }

    /**
     * Checks the guard before building the wrapper, so nothing is wrapped when the save would be
     * skipped. The length becomes the progress total.
     */
    @Override
    public void saveWithProgress(Resource resource, InputStream stream, long length,
                                 ProgressStatusCallback progressStatusCallback) throws IOException {
        if (fileCache != null &&
                resource != null &&
                resource.getUri() != null)
            save(resource, new ProgressInputStream(stream, length, progressStatusCallback));
    }

    /**
     * Does nothing; cached files leave the store only one at a time through remove.
     */
    @Override
    public void clear() {
		/* nothing */
    }

    @Override
    public void remove(Resource resource) {
        if (fileCache != null &&
                resource != null &&
                resource.getUri() != null)
            this.fileCache.remove(resource.getUri());
    }

}
