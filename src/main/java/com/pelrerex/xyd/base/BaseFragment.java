/*
 * Base fragment that gives each instance its own HTTP helper tagged with the class's simple name.
 * The helper is created in onCreate and cleared in onDestroyView. A nested weak-reference handler
 * forwards messages to the fragment's handleMessage hook.
 */
package com.pelrerex.xyd.base;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelrerex.xyd.network.OkHttpClientUtils;

public class BaseFragment extends Fragment {

	public String TAG;

	protected OkHttpClientUtils okHttpClient;

	public static class MyHandler<T> extends BaseWeakReferenceHandler<T> {

		public MyHandler(T context) {
			super(context);
		}

		@Override
		protected void handleMessage(T t, Message msg) {
			// Casts the referent to BaseFragment, so the handler must be built with a fragment;
			// any other type throws ClassCastException.
			BaseFragment mBaseFragment = (BaseFragment) t;
			mBaseFragment.handleMessage(mBaseFragment, msg);
		}

	}
	
	public DisplayImageOptions mOptions;
	
	public void handleMessage(BaseFragment mThis, Message msg) {

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		okHttpClient.clearAllCall();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TAG = getClass().getSimpleName();
		okHttpClient = new OkHttpClientUtils(TAG);
	}

}
