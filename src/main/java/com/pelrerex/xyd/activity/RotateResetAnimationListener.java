/*
 * Reacts to the animation that spins MainActivity's quick-way button back to its start. The button
 * is disabled while the animation runs. At the end its animation is cleared, its rotation is set
 * to 0 and the AnimationSet given by the caller is cancelled, and only then is the button enabled
 * again.
 */
package com.pelrerex.xyd.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

/**
 * Rotation to origin position animation listener
 *
 */
class RotateResetAnimationListener implements Animation.AnimationListener
{
    final MainActivity activity;
    /**
     * Set supplied by the caller; it is cancelled once this animation ends.
     */
    private final AnimationSet animationSet;

    RotateResetAnimationListener(MainActivity activity, AnimationSet animationSet)
    {
        this.activity = activity;
        this.animationSet = animationSet;
    }

    public void onAnimationEnd(Animation animation)
    {
        activity.quickWayButton.clearAnimation();
        // Reset the rotation
        activity.quickWayButton.setRotation(0);
        animationSet.cancel();
        activity.quickWayButton.setEnabled(true);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
        activity.quickWayButton.setEnabled(false);
    }
}
