package com.pelrerex.xyd.activity.my;

import android.view.View;

import com.pelrerex.xyd.R;

class DailyQuestionActivity$1 implements android.view.View.OnClickListener {

	DailyQuestionActivity$1(DailyQuestionActivity dailyquestionactivity) {
		activity = dailyquestionactivity;
	}

	public void onClick(View v) {

		// Only the left title button closes the screen. Other title clicks are ignored.
		if (v.getId() == R.id.title_btn_left) {
			activity.setOutAnim(true);
			activity.finish();
		}
	}

	final DailyQuestionActivity activity;
}
