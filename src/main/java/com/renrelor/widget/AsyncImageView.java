package com.renrelor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.pelrerex.xyd.R;
import com.renrelor.resource.Resource;
import com.renrelor.resource.ResourceManager;

import java.io.File;
import java.net.URISyntaxException;
import java.util.Observable;
import java.util.Observer;

/**
 * An ImageView that loads its image through {@link ResourceManager} (which must be built first)
 * and shows its placeholder (RCDefDrawable) until the image is there or when it cannot be had.
 * With RCShape circle the image is cut to a circle.
 */
public class AsyncImageView extends ImageView {

    /** the placeholder */
    Drawable placeholder;
    /** draw the image as a circle */
    boolean circle;
    /** 1 once the image of the current resource is shown, else 0 */
    int loaded;
    private Resource resource;

    public AsyncImageView(Context context) {
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AsyncImageView);
        placeholder = a.getDrawable(R.styleable.AsyncImageView_RCDefDrawable);
        circle = a.getInt(R.styleable.AsyncImageView_RCShape, 0) == 1;
        a.recycle();
        setImageDrawable(placeholder);
    }

    public Resource getResource() {
        return resource;
    }

    /**
     * Shows the image of resource: at once when it is cached, else the placeholder until its
     * download ends.
     */
    public void setResource(Resource resource) {
        this.resource = resource;
        loaded = 0;
        if (resource == null) {
            setImageDrawable(placeholder);
            return;
        }
        DownloadObserver holder = new DownloadObserver(resource);
        ResourceManager manager = ResourceManager.getInstance();
        if (manager.isCached(resource)) {
            BitmapDrawable drawable = getCachedDrawable(resource);
            if (drawable != null) {
                post(new CachedImageRunnable(holder, this, drawable));
                return;
            }
        }
        post(new PlaceholderRunnable(holder, this));
        manager.addObserver(holder);
        try {
            manager.requestDefault(resource);
        } catch (URISyntaxException ex) {
            manager.deleteObserver(holder);
            Log.e("AsyncImageView", "bad uri " + resource.getUri(), ex);
            post(new LoadFailedRunnable(holder, this));
        }
    }

    /**
     * The cached image of resource, from the bitmap cache or else decoded from its file.
     */
    BitmapDrawable getCachedDrawable(Resource resource) {
        ResourceManager manager = ResourceManager.getInstance();
        BitmapDrawable drawable = manager.getBitmap(resource);
        File file = manager.getFile(resource);
        if (drawable == null && file != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null)
                drawable = new BitmapDrawable(getResources(), bitmap);
        }
        return drawable;
    }

    /**
     * Waits for the end of the download of requestedResource, then has the view show it
     * (DownloadedImageRunnable) or the placeholder (LoadFailedRunnable).
     */
    class DownloadObserver implements Observer {
        final Resource requestedResource;

        DownloadObserver(Resource resource) {
            this.requestedResource = resource;
        }

        @Override
        public void update(Observable observable, Object data) {
            ResourceManager.ResourceEvent event = (ResourceManager.ResourceEvent) data;
            if (!requestedResource.equals(event.getResource()))
                return;
            observable.deleteObserver(this);
            BitmapDrawable drawable = event.isSuccess() ? getCachedDrawable(requestedResource) : null;
            if (drawable != null)
                post(new DownloadedImageRunnable(this, AsyncImageView.this, drawable));
            else
                post(new LoadFailedRunnable(this, AsyncImageView.this));
        }
    }
}
