/*
 * Puts a small rounded red label over another view by replacing that view in its parent with a
 * FrameLayout that holds both the view and the label. The constructor styles the label, hides it
 * and wraps the target. setBadgePosition and setBadgeMargin store their values and rerun
 * applyPosition, which turns them into the label's gravity and margins inside the frame. show and
 * hide only toggle visibility, so the text is set through the TextView's own setText.
 */
package com.pelrerex.xyd.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red count badge drawn over a target view. The target is wrapped in a FrameLayout at its
 * place in its parent, and the badge sits in a corner of that frame. It starts hidden.
 */
public class BadgeView extends TextView {

	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	/**
	 * Any value other than the four non-default constants falls into the default branch of
	 * applyPosition, so an unknown number acts like POSITION_TOP_RIGHT.
	 */
	private int badgePosition = POSITION_TOP_RIGHT;
	/**
	 * Stored already in pixels by setBadgeMargin; both start at 0, so the badge sits flush in its
	 * corner until margins are set.
	 */
	private int horizontalMargin;
	private int verticalMargin;

	public BadgeView(Context context, View target) {
		super(context);
		GradientDrawable background = new GradientDrawable();
		background.setCornerRadius(dip(10));
		background.setColor(Color.parseColor("#CCFF0000"));
		setBackgroundDrawable(background);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setMinWidth(dip(16));
		setPadding(dip(5), 0, dip(5), 0);
		// Stays GONE until show() is called, even after text has been set.
		setVisibility(View.GONE);
		attach(context, target);
	}

	private void attach(Context context, View target) {
		ViewGroup parent = (ViewGroup) target.getParent();
		FrameLayout container = new FrameLayout(context);
		if (parent != null) {
			// The frame takes over the target's index and layout params, so the parent lays it out
			// where the target was, and the target then fills the frame.
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			parent.addView(container, index, params);
		}
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Added after the target, so the badge is drawn on top of it.
		container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Runs here because the badge now has FrameLayout params; called before attach,
		// applyPosition would return without doing anything.
		applyPosition();
	}

	/** One of the POSITION_ constants. */
	public void setBadgePosition(int position) {
		this.badgePosition = position;
		applyPosition();
	}

	/** Margins from the chosen corner, in dip. */
	public void setBadgeMargin(int horizontal, int vertical) {
		// Example: setBadgeMargin(4, 2) on a screen with density 2.0 stores 8 and 4 pixels.
		this.horizontalMargin = dip(horizontal);
		this.verticalMargin = dip(vertical);
		applyPosition();
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	private void applyPosition() {
		if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
			return;
		}
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		// Margins are reset first so that a change of corner leaves no margin on the old corner's
		// sides; the center case keeps them all at zero.
		lp.setMargins(0, 0, 0, 0);
		switch (badgePosition) {
		case POSITION_TOP_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			lp.setMargins(horizontalMargin, verticalMargin, 0, 0);
			break;
		case POSITION_BOTTOM_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			lp.setMargins(horizontalMargin, 0, 0, verticalMargin);
			break;
		case POSITION_BOTTOM_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			lp.setMargins(0, 0, horizontalMargin, verticalMargin);
			break;
		case POSITION_CENTER:
			lp.gravity = Gravity.CENTER;
			break;
		default:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			lp.setMargins(0, verticalMargin, horizontalMargin, 0);
			break;
		}
		// Reassigning the params requests a new layout, so the change becomes visible.
		setLayoutParams(lp);
	}

	/**
	 * Scales by the display density and truncates toward zero; for example, 10 dip at density 1.5
	 * gives 15 pixels.
	 */
	private int dip(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}
