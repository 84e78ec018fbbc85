/*
 * TextView that always reports itself as focused, so text set to marquee ellipsizing keeps
 * scrolling even while another view holds the real focus.
 */
package com.pelrerex.xyd.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScrollTextView extends TextView{
    public ScrollTextView(Context context) {
        super(context);
    }
  public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
  public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
   @Override
public boolean isFocused() {
    return true;
    }
}
