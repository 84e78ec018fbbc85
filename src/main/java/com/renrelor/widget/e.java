package com.renrelor.widget;

class e implements Runnable {
    final AsyncImageView.a_2 b;
    final AsyncImageView a;

    e(AsyncImageView.a_2 holder, AsyncImageView view) {
        this.b = holder;
        this.a = view;
    }

    @Override
    public void run() {
        // Like d, this shows the view's e drawable with no checks.
        a.
                setImageDrawable(a.e
                );
    }
}
