package com.renrelor.cache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * Images on disk (a {@link FileCache} in the same folder) and, once decoded, in memory. The
 * memory part keeps the most recently used bitmaps up to its size in bytes, by default an eighth
 * of the heap.
 */
public class BitmapCache {

    private final Resources resources;
    private final FileCache files;
    private final LruCache<String, Bitmap> memory;

    private BitmapCache(Context context, CacheConfig config) {
        this.resources = context.getResources();
        this.files = new FileCache.FileCacheBuilder().setConfig(config).build();
        this.memory = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /**
     * In memory or on disk.
     */
    public boolean contains(String uri) {
        return memory.get(uri) != null || files.contains(uri);
    }

    /**
     * Already decoded in memory.
     */
    public boolean hasBitmap(String uri) {
        return memory.get(uri) != null;
    }

    /**
     * The bitmap of uri, decoded from disk when memory does not hold it.
     *
     * @return null when uri is not cached or is not an image
     */
    public CacheableBitmapDrawable getDrawable(String uri) {
        Bitmap bitmap = memory.get(uri);
        if (bitmap == null) {
            File file = files.getFile(uri);
            if (file == null)
                return null;
            bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap == null)
                return null;
            memory.put(uri, bitmap);
        }
        return new CacheableBitmapDrawable(resources, bitmap);
    }

    public File getFile(String uri) {
        return files.getFile(uri);
    }

    /**
     * Stores the encoded image on disk; it is decoded on the next getDrawable.
     */
    public void save(String uri, InputStream stream) {
        memory.remove(uri);
        files.save(uri, stream);
    }

    /**
     * Keeps the bitmap in memory and a PNG of it on disk.
     */
    public void put(String uri, Bitmap bitmap) {
        memory.put(uri, bitmap);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, png))
            files.save(uri, new ByteArrayInputStream(png.toByteArray()));
        else
            Log.e("BitmapCache", "cannot encode " + uri);
    }

    public void remove(String uri) {
        memory.remove(uri);
        files.remove(uri);
    }

    /**
     * @param maxSize bytes of bitmaps kept in memory
     */
    public void setMaxSize(int maxSize) {
        memory.resize(maxSize);
    }

    public static class BitmapCacheBuilder {
        private final Context context;
        private CacheConfig config;

        public BitmapCacheBuilder(Context context) {
            this.context = context;
        }

        public BitmapCacheBuilder setConfig(CacheConfig config) {
            this.config = config;
            return this;
        }

        public BitmapCache build() {
            return new BitmapCache(context, config);
        }
    }
}
