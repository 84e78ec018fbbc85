/*
 * Completes the spin-back move of MainActivity's quick-way button. While the animation runs, the
 * button is disabled and setOutAnim(false) is held. At the end the listener detaches itself from
 * the set, cancels and clears the animation, and then places the button for real: centred
 * horizontally on the screen, with its bottom edge at bottomY, rotated to 405 degrees. Finally the
 * button is enabled and setOutAnim(true) is restored.
 */
package com.pelrerex.xyd.activity;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;

import com.pelrerex.xyd.base.Config;

/**
 * The spinning back animation listener
 */
class SpinBackAnimationListener implements Animation.AnimationListener
{
    final MainActivity activity;
    private final AnimationSet animationSet;
    /**
     * Y pixel, given by the caller, where the button's bottom edge comes to rest.
     */
    private final int bottomY;

    SpinBackAnimationListener(MainActivity activity, AnimationSet animationSet, int bottomY)
    {
        this.activity = activity;
        this.animationSet = animationSet;
        this.bottomY = bottomY;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        Log.v("restart", "restart");

        activity.quickWayButton.setEnabled(false);
        activity.setOutAnim(false);
    }
    @Override
    public void onAnimationEnd(Animation animation)
    {
        // cancel() may report the end again where the set is not yet marked ended: not to this listener.
        animationSet.setAnimationListener(null);
        animationSet.cancel();
        activity.quickWayButton.clearAnimation();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.quickWayButton.getLayoutParams();
        // Worked example: bottomY 1600 and a button height of 120 give topMargin 1480; a screen
        // width of 1080 and a button width of 120 give leftMargin 540 - 60 = 480.
        lp.topMargin = bottomY - activity.quickWayButton.getHeight();
        lp.leftMargin = Config.EXACT_SCREEN_WIDTH / 2 - activity.quickWayButton.getWidth() / 2;
        // The margins were edited in place on the button's own params, so the next layout pass
        // keeps the spot that layout() sets right away.
        activity.quickWayButton.layout(lp.leftMargin, lp.topMargin,
                lp.leftMargin + activity.quickWayButton.getWidth(), bottomY);
        // 405 is one full turn plus 45, so the button is left tilted by 45 degrees.
        activity.quickWayButton.setRotation(405);

        activity.quickWayButton.setEnabled(true);
        activity.setOutAnim(true);
    }
    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
