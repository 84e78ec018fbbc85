/*
 * Custom vertical picker that draws adapter item views directly on its canvas. It does not add
 * them as children. The scroll state is currentItem plus offset, the pixel shift away from that
 * item's rest position. scrollBy moves currentItem by one each time offset passes half an item
 * height. Touch drags call scrollBy directly. A fling or a settle runs the Scroller, and
 * computeScroll turns its positions into scrollBy deltas. The adapter's data-set observer clamps
 * the current item and redraws.
 */
package com.pelrerex.xyd.ui.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.pelrerex.xyd.ui.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A vertical wheel: shows visibleItems items of its adapter with the current one in the middle
 * between two lines. Dragging and flinging move through the items and it settles on the nearest
 * one; every change of the current item is reported to the changing listeners.
 */
public class WheelView extends View {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;

	private WheelViewAdapter viewAdapter;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private int currentItem = 0;
	/** Pixels the items are moved up from the rest position of currentItem. */
	private float offset;
	/**
	 * 0 means not measured yet; setViewAdapter resets it to 0.
	 */
	private int itemHeight;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Scroller scroller;
	/**
	 * The Scroller's previous Y. It is set to 0 before each fling or settle because both start at
	 * 0.
	 */
	private int lastScrollY;
	private float lastTouchY;
	private VelocityTracker velocityTracker;
	private final int minFlingVelocity;
	private final Paint linePaint = new Paint();
	/**
	 * Item views are recycled by index modulo 64, so index 70 shares a slot with index 6.
	 */
	private final View[] itemViews = new View[64];

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Clamps currentItem into the new item count, which can notify listeners if the count
			// shrank. This does nothing when the adapter is empty.
			setCurrentItem(currentItem);
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
		linePaint.setColor(0xFFCCCCCC);
		linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				context.getResources().getDisplayMetrics()));
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		// Cached views and item height belong to the old adapter, so they are dropped here.
		Arrays.fill(itemViews, null);
		itemHeight = 0;
		scroller.forceFinished(true);
		offset = 0;
		requestLayout();
		invalidate();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to index (kept within the items) and tells the listeners when it changed. */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// With 10 items, 15 becomes 9 and -3 becomes 0.
		index = Math.max(0, Math.min(index, count - 1));
		scroller.forceFinished(true);
		offset = 0;
		// Listeners are told only when the index actually differs.
		changeCurrent(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private void changeCurrent(int index) {
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		// Iterates over a copy so a listener can add listeners while being notified.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	private View itemView(int index) {
		int slot = index % itemViews.length;
		View view = viewAdapter.getItem(index, itemViews[slot], null);
		itemViews[slot] = view;
		return view;
	}

	/**
	 * Measures item 0 at the given width with unlimited height. When that fails or there are no
	 * items, it returns 40dp without caching it, so the next call tries again.
	 */
	private int getItemHeight(int width) {
		if (itemHeight == 0) {
			if (getItemsCount() > 0) {
				View view = itemView(0);
				view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				itemHeight = view.getMeasuredHeight();
			}
			if (itemHeight <= 0) {
				return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
						getResources().getDisplayMetrics());
			}
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// For example, 5 visible items of 40 pixels ask for 200 pixels, which resolveSize may then
		// limit.
		int height = getItemHeight(width) * visibleItems;
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		int width = getWidth();
		int h = getItemHeight(width);
		// The current item's rest slot is centred vertically. A height of 200 with h = 40 gives
		// 80.
		float centerTop = (getHeight() - h) / 2f;
		// One extra item on each side is drawn to fill the edges while scrolling. With 5 visible
		// items, range is 3.
		int range = visibleItems / 2 + 1;
		for (int i = currentItem - range; i <= currentItem + range; i++) {
			if (i < 0 || i >= count) {
				continue;
			}
			View view = itemView(i);
			if (view == null) {
				continue;
			}
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			view.layout(0, 0, width, h);
			float top = centerTop + (i - currentItem) * h - offset;
			// Alpha fades with distance from the centre. For h = 40 and range 3, an item two slots
			// away at rest is 80 / 160 = 0.5 from the centre, so its alpha is 0.5, never lower
			// than 0.2.
			float distance = Math.abs(top - centerTop) / (h * (range + 1f));
			view.setAlpha(Math.max(0.2f, 1f - distance));
			canvas.save();
			canvas.translate(0, top);
			view.draw(canvas);
			canvas.restore();
		}
		// The lines border the centre slot, above and below the current item.
		canvas.drawLine(0, centerTop, width, centerTop, linePaint);
		canvas.drawLine(0, centerTop + h, width, centerTop + h, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastTouchY = event.getY();
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float y = event.getY();
			// A finger moving up gives a positive delta, which moves toward higher indexes.
			scrollBy(lastTouchY - y);
			lastTouchY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			lastScrollY = 0;
			// The velocity is negated so that a downward swipe moves toward lower indexes. The
			// huge bounds leave the limits to scrollBy's end checks. A cancel never flings.
			if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
				scroller.fling(0, 0, 0, -velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
			} else {
				justify();
			}
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}

	/** Moves the items up by delta pixels (down when negative), stopping at the first and last item. */
	private void scrollBy(float delta) {
		int h = getItemHeight(getWidth());
		int count = getItemsCount();
		offset += delta;
		int index = currentItem;
		// With h = 40, offset 0 and delta 50, offset becomes 50, which is over 20. The index goes
		// up by one and offset becomes 10.
		while (offset > h / 2f && index < count - 1) {
			index++;
			offset -= h;
		}
		while (offset < -h / 2f && index > 0) {
			index--;
			offset += h;
		}
		// At either end, a move past the last item is dropped and a running fling is stopped.
		if (index == 0 && offset < 0 || index == count - 1 && offset > 0) {
			offset = 0;
			scroller.forceFinished(true);
		}
		changeCurrent(index);
		invalidate();
	}

	/** Settles on the nearest item. */
	private void justify() {
		lastScrollY = 0;
		// Rounds to whole pixels; an offset of 10 scrolls -10 over 300 ms. A leftover under half a
		// pixel is simply zeroed.
		int distance = Math.round(-offset);
		if (distance != 0) {
			scroller.startScroll(0, 0, 0, distance, 300);
		} else {
			offset = 0;
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			scrollBy(y - lastScrollY);
			lastScrollY = y;
			if (scroller.isFinished()) {
				// Settling again absorbs what a finished fling or a rounded settle left in offset.
				justify();
			}
			invalidate();
		}
	}
}
