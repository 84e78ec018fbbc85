/*
 * Closes the read-only essay detail with the exit animation, but only when the left title button
 * is clicked.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.view.View;

import com.pelrerex.xyd.R;

class EssayOnlyReadDetailBackListener implements android.view.View.OnClickListener {

	final EssayOnlyReadDetailActivity activity;

	EssayOnlyReadDetailBackListener(EssayOnlyReadDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_btn_left) {
			activity.setOutAnim(true);
			activity.finish();
		}
	}
}
