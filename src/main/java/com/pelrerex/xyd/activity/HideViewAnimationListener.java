/*
 * Reacts to the animation that hides MainActivity's quickBoard. While it runs, setOutAnim(false)
 * is held and the quick-way button is disabled, so it cannot start another move mid-animation. At
 * the end the board's animation is cleared, the board is set GONE, the button is enabled again and
 * setOutAnim(true) is restored.
 */
package com.pelrerex.xyd.activity;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener implements Animation.AnimationListener
{
    final MainActivity activity;

    HideViewAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animation animation)
    {
        activity.setOutAnim(false);
        activity.quickWayButton.setEnabled(false);
    }
    public void onAnimationRepeat(Animation animation)
    {
    }
    public void onAnimationEnd(Animation animation)
    {
        activity.quickBoard.clearAnimation();

        activity.quickWayButton.setEnabled(true);
        activity.quickBoard.setVisibility(View.GONE);
        activity.setOutAnim(true);
    }
}
