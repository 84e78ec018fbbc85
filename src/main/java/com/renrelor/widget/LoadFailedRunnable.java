package com.renrelor.widget;

class LoadFailedRunnable implements Runnable {
    final AsyncImageView.DownloadObserver observer;
    final AsyncImageView view;

    LoadFailedRunnable(AsyncImageView.DownloadObserver holder, AsyncImageView view) {
        this.observer = holder;
        this.view = view;
    }

    @Override
    public void run() {
        // Like PlaceholderRunnable, this shows the view's placeholder drawable with no checks.
        view.
                setImageDrawable(view.placeholder
                );
    }
}
