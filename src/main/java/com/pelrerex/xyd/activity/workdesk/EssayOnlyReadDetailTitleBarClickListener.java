/*
 * Handles the title bar of the read-only essay detail. The right text follows or unfollows the
 * essay, depending on its current isFollow value, and the left button closes the screen.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.view.View;

import com.pelrerex.xyd.R;

class EssayOnlyReadDetailTitleBarClickListener implements android.view.View.OnClickListener {
	
	final EssayOnlyReadDetailActivity activity;
	
	EssayOnlyReadDetailTitleBarClickListener(EssayOnlyReadDetailActivity activity)
	{
	  this.activity = activity;
	}	

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.title_tv_right){
			// An isFollow of 1 means the essay is already followed, so the tap unfollows it. Any
			// other value follows it. The text is disabled first, so it cannot start a second
			// request while it stays disabled.
			if(activity.essayInfo.getEssay().getIsFollow() == 1){
				activity.followText.setEnabled(false);
				activity.cancelFollow(activity.followText, activity.essayInfo);
			}else{
				activity.followText.setEnabled(false);
				activity.addFollow(activity.followText, activity.essayInfo);
			}
		}else if(v.getId() == R.id.title_btn_left){
			activity.setOutAnim(true);
			activity.finish();
		}
	}
}
