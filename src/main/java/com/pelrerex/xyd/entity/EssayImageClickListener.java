/*
 * On click, opens the image viewer with the pager's image sources, a 1-based position and editing
 * allowed.
 */
package com.pelrerex.xyd.entity;

import android.content.Intent;
import android.view.View;

import com.pelrerex.xyd.activity.common.ImageListShowActivity;

import java.util.ArrayList;

class EssayImageClickListener implements View.OnClickListener {
    EssayImageClickListener(EssayPager essayPager, String s) {
        pager = essayPager;
        path = s;
    }

    final EssayPager pager;
    private final String path;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(pager.context, ImageListShowActivity.class);
        ArrayList<String> sourcePathOnly = new ArrayList<String>();
        for (String s : pager.sourceList) {
            // Drops videos by their .mp4 suffix, so positions count images only. For example,
            // sources a.jpg, b.mp4, c.jpg become a.jpg, c.jpg.
            if (!s.endsWith(".mp4")) {
                sourcePathOnly.add(s);
            }
        }
        // Starts at 1. With images a.jpg and c.jpg, a click on c.jpg gives 2, and no match gives
        // the image count plus one.
        int position = 1;
        for (String s : sourcePathOnly) {
            if (path.endsWith(s)) {
                break;
            }
            position++;
        }
        intent.putStringArrayListExtra("photopaths", sourcePathOnly);
        intent.putExtra("from", "essay");
        intent.putExtra("position", position);
        intent.putExtra("canedit", true);
        pager.context.setOutAnim(false);
        pager.context.startActivity(intent);
    }
}
