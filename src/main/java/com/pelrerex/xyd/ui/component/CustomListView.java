/*
 * A ListView whose measured height covers every row, so it can sit inside a scrolling parent
 * without scrolling itself.
 */
package com.pelrerex.xyd.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomListView extends ListView{


		public CustomListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public CustomListView(Context context) {
			super(context);
		}

		public CustomListView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The largest size that fits beside the two mode bits of a MeasureSpec. With AT_MOST,
			// the list grows to its content up to that bound.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
					MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		}
	}
