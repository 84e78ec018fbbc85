/*
 * Loads the screen states for EssayScreenActivity and shows their names in its grid. On success it
 * stores the states in the activity, builds a name array in the same order and installs a new
 * EssayGridAdapter over it. A server rejection toasts its message, a transport failure only logs,
 * and a request error does nothing.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.util.Log;

import com.pelrerex.xyd.activity.adapter.EssayGridAdapter;
import com.pelrerex.xyd.bean.ScreenStateInfo;
import com.pelrerex.xyd.bean.result.ScreenStateResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;

class ScreenStateResponseListener implements OnResponseListener {
	final EssayScreenActivity activity;

	/**
	 * Scratch list that is rebuilt on each success and then copied into the activity's senceNames
	 * array.
	 */
	private ArrayList<String> sceneNames;

	ScreenStateResponseListener(EssayScreenActivity essayScreenActivity) {
		this.activity = essayScreenActivity;
	}

	@Override
	public void OnRequestError(String errmsg) {

	}

	@Override
	public void onResponseSucess(int code, Object response) {
		ScreenStateResultBean resultBean = (ScreenStateResultBean) response;
		this.activity.screenStates = resultBean.getData();
		this.sceneNames = new ArrayList();
		// Names keep the order of screenStates, so grid index i matches screenStates index i; an
		// empty reply gives an empty grid.
		for (int i = 0; i < this.activity.screenStates.size(); i++) {
			this.sceneNames.add(((ScreenStateInfo) this.activity.screenStates.get(i)).getSenceName());
		}
		this.activity.senceNames = (String[]) this.sceneNames.toArray(new String[this.sceneNames.size()]);
		this.activity.gridAdapter = new EssayGridAdapter(this.activity, this.activity.senceNames);
		this.activity.essayGrid.setAdapter(this.activity.gridAdapter);
	}

	@Override
	public void onFailure(String msg) {
		Log.v(this.activity.TAG, this.activity.TAG + "fail");
	}

	@Override
	public void onResponseFail(String errmsg) {
		ToastUtil.showCenter(this.activity.getApplicationContext(), errmsg);
	}
}
