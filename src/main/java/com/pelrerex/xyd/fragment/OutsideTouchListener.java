/*
 * Hides the soft keyboard when a press lands outside the text field of the writing board's log
 * page. It reads the field's rectangle on screen and tests the raw touch point against it. On
 * ACTION_DOWN outside the field it asks the fragment to hide the keyboard for the focused view.
 */
package com.pelrerex.xyd.fragment;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {

	OutsideTouchListener(FPageMainFragment f) {
		super();
		fragment = f;
	}

	final FPageMainFragment fragment;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean inEdittext = false;
		float eventX = event.getRawX();
		float eventY = event.getRawY();
		int[] point = new int[2];
		// 如果编辑框已存在
		if (fragment.writingBoard.getLogPager() != null && fragment.writingBoard.getLogPager().edtText != null) {
			fragment.writingBoard.getLogPager().edtText.getLocationOnScreen(point);
			int x1, y1, edX2, edY2;
			x1 = point[0];
			y1 = point[1];
			edX2 = x1 + fragment.writingBoard.getLogPager().edtText.getWidth();
			edY2 = y1 + fragment.writingBoard.getLogPager().edtText.getHeight();
			// 当前点击坐标点是否在editText范围之内
			if ((eventX > x1 && eventX < edX2) && (eventY > y1 && eventY < edY2)) {
				inEdittext = true;
			}
			if (!inEdittext && event.getAction() == MotionEvent.ACTION_DOWN) {
				View view = fragment.getActivity().getCurrentFocus();
				if (view != null && fragment.isTouchOutsideEditText(view, event)
						&& fragment.hideKeyboard(fragment.getActivity(), view)) {
					// The touch is consumed only when the keyboard was actually hidden; otherwise
					// false lets the event continue to other handlers.
					return true;
				}
			}
		}

		return false;
	}

}
