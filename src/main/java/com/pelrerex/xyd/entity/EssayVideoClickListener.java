/*
 * On click, starts VideoPlayActivity for the single path given at construction, using the pager's
 * context.
 */
package com.pelrerex.xyd.entity;

import android.content.Intent;
import android.view.View;

import com.pelrerex.xyd.activity.common.VideoPlayActivity;

/**
 * Opens the video player for one attachment, with editing allowed.
 */
class EssayVideoClickListener implements View.OnClickListener {
    EssayVideoClickListener(EssayPager essayPager, String s) {
        pager = essayPager;
        path = s;
    }

    final EssayPager pager;
    private final String path;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(pager.context, VideoPlayActivity.class);
        // Sends only this path, unlike the image listener, which sends the whole filtered list.
        intent.putExtra("path", this.path);
        intent.putExtra("canedit", true);
        pager.context.startActivity(intent);
    }
}
