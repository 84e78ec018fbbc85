package com.renrelor.widget;

import android.graphics.drawable.BitmapDrawable;

/**
 * Runs on the view's thread and shows drawable b, but only while the view still has a resource and
 * its a() check accepts c.requestedResource.
 */
class b implements Runnable {
    final AsyncImageView.DownloadObserver c;
    final AsyncImageView a;
    final BitmapDrawable b;

    b(AsyncImageView.DownloadObserver holder, AsyncImageView view, BitmapDrawable drawable) {
        this.c = holder;
        this.a = view;
        this.b = drawable;
    }

    @Override
    public void run() {
        // Null check must come first; otherwise nothing changes, not even loaded.
        if(a.getResource() != null && a.getResource().a(c.requestedResource))
        {
            if(a.circle)
            {
                a.setImageDrawable(new CircleBitmapDrawable(a.getResources(), b.getBitmap()));
            }
            else
            {
                a.setImageDrawable(b);
            }
            a.loaded = 1;
        }
    }
}
