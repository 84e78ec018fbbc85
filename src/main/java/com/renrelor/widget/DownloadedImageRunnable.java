package com.renrelor.widget;

import android.graphics.drawable.BitmapDrawable;

class DownloadedImageRunnable implements Runnable {
    final AsyncImageView.DownloadObserver observer;
    final AsyncImageView view;
    final BitmapDrawable drawable;

    DownloadedImageRunnable(AsyncImageView.DownloadObserver holder, AsyncImageView view, BitmapDrawable drawable) {
        this.observer = holder;
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // Same rule as in CachedImageRunnable: with no resource, or isSameAs() false for
        // observer.requestedResource, the current drawable and loaded are left untouched.
        if(view
                .getResource() != null && view
                .getResource().isSameAs(observer.requestedResource))
        {
            if(view
                    .circle)
            {
                // When circle is set, the bitmap is wrapped in CircleBitmapDrawable instead of using
                // drawable directly.
                view.setImageDrawable(new CircleBitmapDrawable(view.getResources(),
                        drawable.getBitmap()));
            }
            else
            {
                view.setImageDrawable(
                        drawable);
            }
            view.loaded= (1
            );
        }
    }
}
