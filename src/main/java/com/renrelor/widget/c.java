package com.renrelor.widget;

import android.graphics.drawable.BitmapDrawable;

class c implements Runnable {
    final AsyncImageView.DownloadObserver c;
    final AsyncImageView a;
    final BitmapDrawable b;

    c(AsyncImageView.DownloadObserver holder, AsyncImageView view, BitmapDrawable drawable) {
        this.c = holder;
        this.a = view;
        this.b = drawable;
    }

    @Override
    public void run() {
        // Same rule as in b: with no resource, or a() false for c.requestedResource, the current drawable and loaded
        // are left untouched.
        if(a
                .getResource() != null && a
                .getResource().a(c.requestedResource))
        {
            if(a
                    .circle)
            {
                // When circle is set, the bitmap is wrapped in CircleBitmapDrawable instead of using b directly.
                a.setImageDrawable(new CircleBitmapDrawable(a.getResources(),
                        b.getBitmap()));
            }
            else
            {
                a.setImageDrawable(
                        b);
            }
            a.loaded= (1
            );
        }
    }
}
