/*
 * Draws a bitmap as a filled circle. The paint holds a clamped BitmapShader of the bitmap, and
 * each draw rescales that shader to the current bounds and paints the largest circle centred in
 * them. Width and height are scaled separately, so a bitmap and bounds of different shapes stretch
 * the image before it is cut.
 */
package com.renrelor.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

/**
 * The bitmap of a circle-shaped AsyncImageView: scaled to the bounds and cut to the largest
 * circle they hold.
 */
class CircleBitmapDrawable extends BitmapDrawable {

    /**
     * Reused on every draw so drawing allocates no matrix; setScale overwrites its previous
     * contents each time.
     */
    private final Matrix matrix = new Matrix();

    CircleBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
        getPaint().setAntiAlias(true);
        getPaint().setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        Rect bounds = getBounds();
        // Returns before dividing by a zero bitmap size or drawing into empty bounds.
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0 || bounds.isEmpty())
            return;
        // Example: a 200x100 bitmap in 100x100 bounds gets scale 0.5 by 1.0, so it covers the
        // bounds exactly.
        matrix.setScale(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
        // Translating after scaling puts the bitmap's origin on the bounds' top-left corner rather
        // than the canvas origin.
        matrix.postTranslate(bounds.left, bounds.top);
        getPaint().getShader().setLocalMatrix(matrix);
        // The radius is half the shorter side: in 100x60 bounds it is 30, centred 50 across and 30
        // down from the bounds' corner.
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(),
                Math.min(bounds.width(), bounds.height()) / 2f, getPaint());
    }
}
