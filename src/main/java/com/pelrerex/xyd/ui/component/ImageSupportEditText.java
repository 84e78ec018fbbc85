/*
 * An EditText subclass whose constructors just pass through to EditText, and which declares public
 * width and height constants of 150 for images.
 */
package com.pelrerex.xyd.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Describe:  图片编辑控件
 */
public class ImageSupportEditText extends EditText{
    public ImageSupportEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    public ImageSupportEditText(Context context){
        super(context);

    }


    public static final int IMAGEWIDTH = 150;
    public static final int IMAGEHEIGHT = 150;

    public void loadImage(String path){
    }

    public void calculateLeftTop() {
    }

}
