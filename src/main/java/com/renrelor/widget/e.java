package com.renrelor.widget;

class e implements Runnable {
    final AsyncImageView.DownloadObserver b;
    final AsyncImageView a;

    e(AsyncImageView.DownloadObserver holder, AsyncImageView view) {
        this.b = holder;
        this.a = view;
    }

    @Override
    public void run() {
        // Like d, this shows the view's placeholder drawable with no checks.
        a.
                setImageDrawable(a.placeholder
                );
    }
}
