/*
 * ResourceStore that hands image resources to a BitmapCache keyed by the resource URI. Callers can
 * get a drawable, the cached file, or a stream over that file. Unlike the file store it makes no
 * null checks, so the resource and the bitmap cache must both be present before any call.
 */
package com.renrelor.resource;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.renrelor.cache.BitmapCache;
import com.renrelor.network.ProgressStatusCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageResourceStore implements ResourceStore {

    BitmapCache bitmapCache;

    @Override
    public Object get(Resource resource) {
        return getBitmapDrawable(resource);
    }

    public ImageResourceStore(Context context, BitmapCache bitmapCache) {
        this.bitmapCache = bitmapCache;
    }

    @Override
    public boolean exists(Resource resource) {
        return bitmapCache.contains(resource.getUri());
    }

    public BitmapDrawable getBitmapDrawable(Resource resource) {
        return bitmapCache.getDrawable(resource.getUri());
    }

    @Override
    public File getFile(Resource resource) {
        File res = bitmapCache.getFile(resource.getUri());
        if (res == null)
            return null;
        return res;
    }


    /**
     * Opens a new FileInputStream on the cached file, which the caller must close. Returns null
     * when no file is cached.
     */
    @Override
    public InputStream openStream(Resource resource) throws IOException {
        File res = bitmapCache.getFile(resource.getUri());
        if (res != null) {
            return new FileInputStream(res);
        }
        return null;
    }

    @Override
    public void save(Resource resource, InputStream stream) throws IOException {
        bitmapCache.save(resource.getUri(), stream);
    }

    /**
     * The callback receives progress as the cache reads the wrapped stream.
     */
    @Override
    public void saveWithProgress(Resource resource, InputStream stream, long length,
                                 ProgressStatusCallback progressStatusCallback) throws IOException {
        save(resource, new ProgressInputStream(stream, length, progressStatusCallback));
    }

    @Override
    public void clear() {
		/* nothing */
    }

    @Override
    public void remove(Resource resource) {
        bitmapCache.remove(resource.getUri());
    }

}
