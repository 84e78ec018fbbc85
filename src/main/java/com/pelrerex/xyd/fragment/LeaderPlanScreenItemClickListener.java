/*
 * Applies the type filter picked in the screening popup list, updates the label, hides the popup
 * and asks the plan fragment to load again. Position 0 is the all-types entry; any other position
 * maps to the screenStates entry at position minus one.
 */
package com.pelrerex.xyd.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.bean.ScreenStateInfo;

class LeaderPlanScreenItemClickListener implements AdapterView.OnItemClickListener {
    final LeaderPlanFragment leaderPlanFragment;

    LeaderPlanScreenItemClickListener(LeaderPlanFragment leaderPlanFragment) {
        this.leaderPlanFragment = leaderPlanFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        leaderPlanFragment.typeAdapter.selectPosition(position);
        if (position == 0) {
            // A null typeCode clears the filter, and the label shows "全部" (all).
            leaderPlanFragment.typeCode = null;
            // The adapter is only updated when it exists; the fragment's typeCode is set either
            // way.
            if (leaderPlanFragment.adapter != null) {
                leaderPlanFragment.adapter.setTypeCode((String) null);
            }
            leaderPlanFragment.typeName = "全部";
            leaderPlanFragment.typeText.setText(leaderPlanFragment.typeName);
            leaderPlanFragment.hidePopWindow();
            leaderPlanFragment.loadingController.reload();
            leaderPlanFragment.onRefresh();
        } else {
            leaderPlanFragment.loadingController.reload();
            // Position 3 reads screenStates.get(2), because the all entry takes position 0.
            leaderPlanFragment.typeCode = ((ScreenStateInfo) leaderPlanFragment.screenStates.get(position - 1)).getCode();
            if (leaderPlanFragment.adapter != null) {
                leaderPlanFragment.adapter.setTypeCode(leaderPlanFragment.typeCode);
            }
            leaderPlanFragment.typeName = ((ScreenStateInfo) leaderPlanFragment.screenStates.get(position - 1)).getName();
            leaderPlanFragment.typeText.setText(leaderPlanFragment.typeName);
            leaderPlanFragment.hidePopWindow();
            // Both branches call onRefresh only after typeCode and the label have been updated.
            leaderPlanFragment.onRefresh();


        }
    }
}
