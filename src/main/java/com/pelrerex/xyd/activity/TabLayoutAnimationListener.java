/*
 * Reacts to the animation that shows MainActivity's quickInstancesView. setOutAnim(false) is held
 * while it runs. At the end the animation is cleared, the view is laid out directly from the
 * top-left corner across the full screen width and down to the content view's bottom, and
 * setOutAnim(true) is restored.
 */
package com.pelrerex.xyd.activity;

import android.view.animation.Animation;

import com.pelrerex.xyd.base.Config;

/**
 * The Tab layer display animation listener
 *
 */
class TabLayoutAnimationListener implements Animation.AnimationListener
{
    final MainActivity activity;

    TabLayoutAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        activity.setOutAnim(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.quickInstancesView.clearAnimation();
        // Example: with Config.EXACT_SCREEN_WIDTH 1080 and a contentView bottom of 1700, the view
        // spans from (0,0) to (1080,1700).
        activity.quickInstancesView.layout(
                0, 0, Config.EXACT_SCREEN_WIDTH, activity.contentView.getBottom());
        activity.setOutAnim(true);
    }
}
