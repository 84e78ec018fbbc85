package com.pelrerex.xyd.ui.wheel;

/**
 * Wheel clicked listener interface.
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method to be invoked when current item clicked
	 * 
	 * @param wheel
	 *            the wheel view whose item was clicked
	 * @param itemIndex
	 *            the index of clicked item
	 */
	public void onItemClicked(WheelView wheel, int itemIndex);
}
