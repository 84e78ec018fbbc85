package com.renrelor.cache;

import android.content.Context;

import java.io.File;

/**
 * Where the caches keep their files: a folder named after the cache in the app's cache folder.
 */
public class CacheConfig {

    private final File cacheDir;

    private CacheConfig(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public static class CacheConfigBuilder {
        private String cacheName = "resources";

        public CacheConfigBuilder setCacheName(String cacheName) {
            this.cacheName = cacheName;
            return this;
        }

        public CacheConfig build(Context context) {
            return new CacheConfig(new File(context.getCacheDir(), cacheName));
        }
    }
}
