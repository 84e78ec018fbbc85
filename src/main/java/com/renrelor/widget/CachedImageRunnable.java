package com.renrelor.widget;

import android.graphics.drawable.BitmapDrawable;

/**
 * Runs on the view's thread and shows drawable, but only while the view still has a resource and
 * its isSameAs() check accepts observer.requestedResource.
 */
class CachedImageRunnable implements Runnable {
    final AsyncImageView.DownloadObserver observer;
    final AsyncImageView view;
    final BitmapDrawable drawable;

    CachedImageRunnable(AsyncImageView.DownloadObserver holder, AsyncImageView view, BitmapDrawable drawable) {
        this.observer = holder;
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // Null check must come first; otherwise nothing changes, not even loaded.
        if(view.getResource() != null && view.getResource().isSameAs(observer.requestedResource))
        {
            if(view.circle)
            {
                view.setImageDrawable(new CircleBitmapDrawable(view.getResources(), drawable.getBitmap()));
            }
            else
            {
                view.setImageDrawable(drawable);
            }
            view.loaded = 1;
        }
    }
}
