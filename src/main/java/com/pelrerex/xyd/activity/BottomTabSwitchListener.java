/*
 * Swaps the visible fragment of the main screen when the bottom tab bar changes tab, using both
 * positions as indexes into the activity's fragment list. It shows the quick-way button only on
 * the first tab.
 */
package com.pelrerex.xyd.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.ui.component.BottomTabBar;

class BottomTabSwitchListener implements BottomTabBar.OnNavTabSelectListener {
    final MainActivity mainActivity;
    BottomTabSwitchListener(MainActivity mainActivity1) {
        mainActivity = mainActivity1;
    }

    @Override
    public void onTabSelected(int tabIndex) {
    }

    @Override
    public void onTabChanged(int previousPosition, int currentPosition) {
        mainActivity.switchFragment((Fragment) mainActivity.fragments.get(previousPosition), (Fragment) mainActivity.fragments.get(currentPosition));
        if (currentPosition == 0) {
            // The button is made visible and given its add icon only when it is not already shown.
            if (!mainActivity.quickWayButton.isShown()) {
                mainActivity.quickWayButton.setVisibility(View.VISIBLE);
                mainActivity.quickWayButton
                        .setImageResource(R.drawable.quick_way_add);
            }
        } else {
            // The drawable is cleared before hiding, which is why the first-tab branch has to set
            // the image again.
            mainActivity.quickWayButton.setImageDrawable(null);
            mainActivity.quickWayButton.setVisibility(View.GONE);
        }
    }
}
