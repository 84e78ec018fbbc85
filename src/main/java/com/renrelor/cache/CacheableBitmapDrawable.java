package com.renrelor.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A drawable of a bitmap held by {@link BitmapCache}.
 */
public class CacheableBitmapDrawable extends BitmapDrawable {

    public CacheableBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
