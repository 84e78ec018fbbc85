/*
 * Runnable that scrolls the pager's scrollView to its bottom; 130 is View.FOCUS_DOWN, which makes
 * fullScroll jump to the end.
 */
package com.pelrerex.xyd.entity;

class ScrollToBottomTask implements Runnable {
    final EssayPager pager;

    ScrollToBottomTask(EssayPager essayPager) {
        this.pager = essayPager;
    }

    public void run() {
        this.pager.scrollView.fullScroll(130);
    }
}
