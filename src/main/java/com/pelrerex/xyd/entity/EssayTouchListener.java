/*
 * Hides the pager's volume indicator on ACTION_UP when it is showing. It returns false so the
 * touch stays unconsumed and the view still handles it.
 */
package com.pelrerex.xyd.entity;

import android.view.MotionEvent;
import android.view.View;

class EssayTouchListener implements View.OnTouchListener {
	
	final EssayPager pager;
	
	EssayTouchListener(EssayPager essayPager){
		pager = essayPager;
	}

	/**
	 * 松开时隐藏语音识别框
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if ( event.getAction() == MotionEvent.ACTION_UP){
			if (pager.volumeImageView.isShown()) {
				pager.volumeImageView.setVisibility(View.INVISIBLE);
			}
		}
		return false;
	}
}
