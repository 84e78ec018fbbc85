package com.renrelor.widget;

class PlaceholderRunnable implements Runnable {
    final AsyncImageView.DownloadObserver observer;
    final AsyncImageView view;

    PlaceholderRunnable(AsyncImageView.DownloadObserver holder, AsyncImageView view) {
        this.observer = holder;
        this.view = view;
    }

    @Override
    public void run() {
        // Shows the view's placeholder drawable, whatever state the load is in.
        view.setImageDrawable(view.placeholder);
    }
}
