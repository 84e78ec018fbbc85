/*
 * Process-wide coordinator for downloading resources and caching them as files and, when enabled,
 * as bitmaps. The builder creates a single instance, and later builds return it unchanged. request
 * and requestWithProgress start one HTTP download per resource and return the existing request
 * when one is already in flight. Each request stays in the requests map until its completion or
 * failure callback removes it. Incoming entities are routed by content type to the file or image
 * store, and observers receive a ResourceEvent when each download ends.
 */
package com.renrelor.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.renrelor.cache.BitmapCache;
import com.renrelor.cache.CacheConfig;
import com.renrelor.cache.CacheableBitmapDrawable;
import com.renrelor.cache.FileCache;
import com.renrelor.network.AbstractHttpRequest;
import com.renrelor.network.NetworkEngine;
import com.renrelor.network.ProgressStatusCallback;

import java.io.File;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

import org.apache.http.HttpEntity;

public class ResourceManager extends Observable {

    /**
     * Stays null unless the builder's enableCache was used. In that case isCached falls back to
     * the file cache, isBitmapCached returns false and getBitmap returns null.
     */
    BitmapCache bitmapCache;
    FileCache fileCache;
    NetworkEngine network;
    Context context;
    /**
     * Set only by the builder; getInstance returns null before the first build.
     */
    static ResourceManager instance;
    Map<String, ResourceStore> handlers;
    /**
     * In-flight downloads keyed by Resource, so lookups rely on Resource's equals and hashCode.
     * The request callbacks remove entries when a download ends.
     */
    Map<Resource, AbstractHttpRequest<File>> requests;
    CacheConfig cacheConfig;

    /**
     * @return Return the instance of {@link ResourceManager}
     */
    public static ResourceManager getInstance() {
        return instance;
    }

    // 让同包中的请求回调可以标记变更
    @Override
    protected synchronized void setChanged() {
        super.setChanged();
    }

    public class ResourceEvent {
        Resource resource;
        boolean success;

        public ResourceEvent(Resource resource, boolean success) {
            super();
            this.resource = resource;
            this.success = success;
        }

        public Resource getResource() {
            return resource;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Sets up the network engine, the cache configuration (a named cache when cacheName is given)
     * and the request map. The caches and handlers are added afterwards by initBitmapCache and
     * init.
     */
    private ResourceManager(Context context, String cacheName) {
        super();
        NetworkEngine.init(context);
        this.context = context;
        if (cacheName == null)
            this.cacheConfig = new CacheConfig.CacheConfigBuilder().build(context);
        else
            this.cacheConfig = new CacheConfig.CacheConfigBuilder().setCacheName(cacheName).build(context);
        requests = new HashMap<Resource, AbstractHttpRequest<File>>();
    }


    private ResourceManager(Context context, NetworkEngine network) {
        init(context);
        this.network = network;
        if (this.network == null) {
            NetworkEngine.init(context);
        }
    }

    /**
     * Must run after initBitmapCache when bitmaps are enabled, because the image store receives
     * the bitmapCache value at this point and keeps it. The file cache and handlers are created
     * only when still absent.
     */
    private void init(Context context) {

        if (fileCache == null)
            fileCache = new FileCache.FileCacheBuilder().setConfig(this.cacheConfig).build();

        if (handlers == null) {
            handlers = new HashMap<String, ResourceStore>();
            handlers.put("*", new FileResourceStore(context, fileCache));
            handlers.put("image", new ImageResourceStore(context, bitmapCache));
        }

        network = NetworkEngine.getInstance();
    }

    private void initBitmapCache() {
        if (bitmapCache == null) {
            bitmapCache = new BitmapCache.BitmapCacheBuilder(context).setConfig(cacheConfig).build();
        }
    }

    /**
     * When the resource is already being fetched, the pending request is returned and this
     * callback is not attached to it. Only the first caller's callback hears the outcome, while
     * observers are notified either way.
     */
    public AbstractHttpRequest<File> request(Resource resource, FileResultCallback callback) throws URISyntaxException {
        AbstractHttpRequest<File> req;
        if (requests.containsKey(resource)) {
            req = requests.get(resource);
        } else {
            ResRequest callbackRequest =
                    new ResourceCallbackRequest(this, this, resource, callback, resource);
            req = callbackRequest.getHttpRequest();
            requests.put(resource, req);
            network.execute(req);
        }
        return req;
    }

    /**
     * Same deduplication as request, but a new request reports progress to progressCallback. A
     * request already in flight keeps the progress reporting it started with.
     */
    public AbstractHttpRequest<File> requestWithProgress(Resource resource, FileResultCallback callback,
                                                         ProgressStatusCallback progressCallback) throws URISyntaxException {
        AbstractHttpRequest<File> req;
        if (requests.containsKey(resource)) {
            req = requests.get(resource);
        } else {
            ResRequest callbackRequest =
                    new ResourceProgressRequest(this, this, resource, progressCallback, callback, resource);
            req = callbackRequest.getHttpRequest();
            requests.put(resource, req);
            network.execute(req);
        }
        return req;
    }

    /**
     * Cancels through the network engine only; the map entry is not removed here.
     */
    public void cancel(Resource resource) {
        if (requests.containsKey(resource)) {
            network.cancel(requests.get(resource));
        }
    }

    public AbstractHttpRequest<File> requestDefault(Resource resource) throws URISyntaxException {
        return request(resource, null);
    }

    /**
     * Answers from the bitmap cache when it exists, otherwise from the file cache.
     */
    public boolean isCached(Resource resource) {
        if (resource == null || resource.getUri() == null)
            return false;

        if (bitmapCache == null) {
            return fileCache.contains(resource.getUri());
        } else {
            return bitmapCache.contains(resource.getUri());
        }
    }

    public boolean isFileCached(Resource resource) {
        if (resource == null || resource.getUri() == null)
            return false;
        return fileCache.contains(resource.getUri());
    }

    public boolean isBitmapCached(Resource resource) {
        if (resource == null ||
                resource.getUri() == null ||
                bitmapCache == null)
            return false;
        return bitmapCache.hasBitmap(resource.getUri());
    }

    public File getFile(Resource resource) {
        if (resource == null || resource.getUri() == null)
            return null;
        return fileCache.getFile(resource.getUri());
    }

    public CacheableBitmapDrawable getBitmap(Resource resource) {
        if (resource == null ||
                resource.getUri() == null ||
                bitmapCache == null)
            return null;
        return bitmapCache.getDrawable(resource.getUri());
    }


    /**
     * Matches the start of the Content-Type value against the handler keys. For example, image/png
     * starts with image and goes to the image store, while text/html matches no key and falls back
     * to "*". A missing or empty type also uses "*".
     */
    ResourceStore resolveHandler(HttpEntity entity) {
        if (entity.getContentType() == null)
            return handlers.get("*");
        String type = entity.getContentType().getValue();
        if (TextUtils.isEmpty(type))
            return handlers.get("*");
        for (Map.Entry<String, ResourceStore> tn : handlers.entrySet()) {
            if (type.startsWith(tn.getKey()))
                return tn.getValue();
        }
        return handlers.get("*");
    }

    public void saveFile(Resource resource, InputStream ins) {
        fileCache.save(resource.getUri(), ins);
    }

    public void saveBitmap(Resource resource, Bitmap bitmap) {
        this.bitmapCache.put(resource.getUri(), bitmap);
    }

    public final static class ResourceManagerBuilder {
        private String cacheName;
        private int maxSize;
        private CacheConfig cacheConfig;
        private boolean enabled;

        public ResourceManagerBuilder setCacheName(String cacheName) {
            this.cacheName = cacheName;
            return this;
        }


        public ResourceManagerBuilder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }


        /**
         * If an instance was built before, it is returned unchanged, so cache name, size and
         * enableCache only take effect on the first call. maxSize is applied only together with
         * enableCache and only when above 0.
         */
        public ResourceManager build(Context context) {
            ResourceManager manager;
            if (null != instance) {
                manager = instance;
            } else {
                manager = new ResourceManager(context, cacheName);
                if (this.enabled) {
                    manager.initBitmapCache();
                    if (maxSize > 0) manager.bitmapCache.setMaxSize(maxSize);
                }
                manager.init(context);
                instance = manager;
            }
            return manager;
        }

        public ResourceManagerBuilder enableCache() {
            this.enabled = true;
            return this;
        }

    }

}
