/*
 * Measures a GridView at the full height of all its rows, so it does not scroll inside a scrolling
 * parent.
 */
package com.pelrerex.xyd.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * @Description GridView 重复滚动解决
 */
public class MyGridView extends GridView {
	
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	/**
     * 设置不滚动
     */
    @Override 
    
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
    	
        // This is the largest size a MeasureSpec's 30-bit size field holds, and AT_MOST lets the
        // grid take all the height its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    } 
}
