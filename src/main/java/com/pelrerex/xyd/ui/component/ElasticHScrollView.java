/*
 * Lets the first child of a horizontal scroll view be dragged past either scroll edge and springs
 * it back on release. onFinishInflate takes that child as inner. When elastic scrolling is on,
 * commOnTouchEvent scrolls by each finger move, and while the scroll position is at 0 or at its
 * maximum it also shifts the child's layout by the same amount, first saving its bounds in normal.
 * On ACTION_UP the child is laid out at normal again under a short slide animation, and
 * resetScrollState restores the same bounds without animation after scrolling back to 0.
 */
package com.pelrerex.xyd.ui.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

/**
 * 这是一个水平跟随滚动的视图组件
 * 简单实现思路就是处理MOVE事件的过程中将位移累加 ,在UP事件中添加移动动画,将视图恢复到原始位置
 */

public class ElasticHScrollView extends HorizontalScrollView {

    /**
     * Stays null when the view has no child, and onTouchEvent then skips all elastic handling.
     */
    private View inner;

    /**
     * Last touch x in this view's coordinates. It is also recorded in onInterceptTouchEvent, so a
     * drag that starts over a child still has a starting point.
     */
    private float x;

    /**
     * An empty rect means the child sits at its laid-out place; a non-empty one holds the bounds
     * to restore.
     */
    private Rect normal = new Rect();// 用于记录原始位置

    private boolean isScroll = true;// 滚动是否有效

    public ElasticHScrollView(Context context) {
        super(context);
    }

    public ElasticHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With false, the child is never displaced, but ordinary scrolling still runs through the
     * superclass.
     */
    public void IsScroll(boolean scroll) {
        this.isScroll = scroll;
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            inner = getChildAt(0);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) { // 按键事件
        // Key events are reported as handled only when the default handling consumed them.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {// 首先拦截DOWN事件,记录当前位置
            x = ev.getX();
        }
        // Called on every intercepted event, so ancestor views cannot take the gesture over from
        // this one.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean flag;
        if (inner == null) { // 无滚动视图不拦截
            flag = super.onTouchEvent(ev);
        } else {
            if (isScroll) {// 滚动有效时处理弹性移动
                commOnTouchEvent(ev);
            }
            // The superclass still sees every event, so its own scrolling and flinging run
            // alongside the elastic shift.
            flag = super.onTouchEvent(ev);
        }
        return flag;
    }

    public void commOnTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (isNeedAnimation()) {
                    animation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive dx. With x at 300 and a new x of 260, dx
                // is 40: the content scrolls right by 40 and, at an edge, the child is also
                // shifted left by 40. The int cast drops any fraction, and x takes the full new
                // value, so fractions are lost on each move.
                final float f = x - ev.getX();
                final int dx = (int) f;
                scrollBy(dx, 0);// 边滑动边调用此函数,默认是移动了一点就重新绘制
                x = ev.getX();
                if (isNeedMove()) { // 判断是否可以移动(水平方向不可以再移动)
                    // Bounds are saved only before the first shift of a drag, so they always hold
                    // the undisplaced layout.
                    if (normal.isEmpty()) {// 保存正常的布局位置
                        normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
                    }
                    inner.layout(inner.getLeft() - dx, inner.getTop(), inner.getRight() - dx, inner.getBottom());// 移动视图
                }
                break;
            default:
                break;
        }
    }

    public void animation() {// 滚动到原始位置
        // The animation deltas run from the current offset (left minus normal.left) to 0. For
        // example, left 40 and normal.left 0 slide the child from +40 back to 0 over 50 ms after
        // the layout below resets it.
        TranslateAnimation ta = new TranslateAnimation(inner.getLeft() - normal.left, 0, 0, 0);// 通过动画效果进行原始位置
        ta.setDuration(50);
        inner.startAnimation(ta);

        // The child jumps back to its saved bounds at once, while the animation that has just
        // started draws it at its old offset and slides it to 0 over 50 ms. With left at 40 and
        // normal.left at 0, it slides from +40 to 0.
        inner.layout(normal.left, normal.top, normal.right, normal.bottom);// 并设置回到正常的布局位置
        // Cleared so a later ACTION_UP does not animate again and the next drag saves fresh
        // bounds.
        normal.setEmpty();
    }

    public boolean isNeedAnimation() {
        return !normal.isEmpty();
    }

    public boolean isNeedMove() {
        // offset is the largest scroll position. With a child 1000 wide in a view 400 wide it is
        // 600, so a move counts as at an edge only at scrollX 0 or 600. A child narrower than the
        // view gives a negative offset and scrollX stays 0, so every move displaces it.
        final int offset = inner.getMeasuredWidth() - getWidth(); // 水平跟随滚动的视图
        final int scrollX = getScrollX();// 获取滚动的位移

        return scrollX == 0 || scrollX == offset;// 开始滚动或者结束滚动
    }

    /**
     * Works even with no child; it scrolls to 0, restores any displaced bounds, and clears the
     * saved rect.
     */
    public void resetScrollState() {
        scrollTo(0, 0);
        if (inner != null && !normal.isEmpty()) {
            inner.layout(normal.left, normal.top, normal.right, normal.bottom);
        }
        normal.setEmpty();
    }
}
