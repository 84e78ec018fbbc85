/*
 * Handles the title bar of EssayListActivity. The right text ("新建") opens NewEssayActivity with
 * the action "new essay" and the slide-in animation. Any other view closes the list with the exit
 * animation.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.content.Intent;
import android.view.View;

import com.pelrerex.xyd.R;

class EssayListTitleBarClickListener implements android.view.View.OnClickListener {
	
	final EssayListActivity activity;

	EssayListTitleBarClickListener(EssayListActivity activity)
	{
	  this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.title_tv_right){
			Intent intent=new Intent(activity, NewEssayActivity.class);
			intent.setAction("new essay");
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		}else{
			activity.setOutAnim(true);
			activity.finish();
		}
		
	}  
}
