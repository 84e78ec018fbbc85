package com.renrelor.widget;

class d implements Runnable {
    final AsyncImageView.DownloadObserver b;
    final AsyncImageView a;

    d(AsyncImageView.DownloadObserver holder, AsyncImageView view) {
        this.b = holder;
        this.a = view;
    }

    @Override
    public void run() {
        // Shows the view's placeholder drawable, whatever state the load is in.
        a.setImageDrawable(a.placeholder);
    }
}
