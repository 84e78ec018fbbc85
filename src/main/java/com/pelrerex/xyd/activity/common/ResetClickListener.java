/*
 * Handles the "not set" row. It checks the radio button, clears the avatars and the adapter's
 * selection and hides the avatar row, then posts ResetRunnable with a 300 ms delay to return the
 * result.
 */
package com.pelrerex.xyd.activity.common;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final AtOthersActivity activity;

    ResetClickListener(AtOthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rb_size_choose.setChecked(true);
        activity.linlay_h_photos.removeAllViews();
        activity.relay_photos_horizon_lay.setVisibility(View.GONE);
        activity.chooseAtPersonAdapter.clearSelection();
        activity.relay_noset.postDelayed(new ResetRunnable(this), 300);

    }
}
