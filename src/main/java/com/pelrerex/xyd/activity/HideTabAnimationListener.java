/*
 * Reacts to the animation that hides MainActivity's quickInstancesView. While it runs,
 * setOutAnim(false) is held. At its end the view's animation is cleared, the view is set GONE and
 * setOutAnim(true) is restored.
 */
package com.pelrerex.xyd.activity;

import android.view.View;
import android.view.animation.Animation;

class HideTabAnimationListener implements Animation.AnimationListener
{
    final MainActivity activity;

    HideTabAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        activity.setOutAnim(false);
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // The finished animation is cleared first, so its transform no longer applies to the view
        // once it is hidden.
        activity.quickInstancesView.clearAnimation();
        activity.quickInstancesView.setVisibility(View.GONE);
        activity.setOutAnim(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
