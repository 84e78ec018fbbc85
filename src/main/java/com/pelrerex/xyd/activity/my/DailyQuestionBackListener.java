/*
 * Title bar listener that finishes the question screen with the exit animation, but only when the
 * left title button was tapped; clicks from other views do nothing.
 */
package com.pelrerex.xyd.activity.my;

import android.view.View;

import com.pelrerex.xyd.R;

class DailyQuestionBackListener implements android.view.View.OnClickListener {

	DailyQuestionBackListener(DailyQuestionActivity dailyquestionactivity) {
		activity = dailyquestionactivity;
	}

	public void onClick(View v) {

		if (v.getId() == R.id.title_btn_left) {
			activity.setOutAnim(true);
			activity.finish();
		}
	}

	final DailyQuestionActivity activity;
}
