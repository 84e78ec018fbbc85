/*
 * Every outcome of a delete request dismisses the adapter's loading dialog. Only a success also
 * removes the row and refreshes the list. Failures show no message.
 */
package com.pelrerex.xyd.activity.adapter;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;

class EssayDeleteListener implements OnResponseListener {
    EssayDeleteListener(final EssayListAdapter adapter, final int position){this.adapter=adapter;this.position=position;}private final EssayListAdapter adapter;
    private final int position;

    @Override
    public void onResponseSucess(int tag, Object obj) {
    	
    	adapter.loadingDialog.dismiss();
    	// This removes by the index captured at construction, so it drops whatever item is at that
    	// index when the response arrives.
    	adapter.items.remove(position);
		adapter.notifyDataSetChanged();
    }

    @Override
    public void onResponseFail(String desc) {
    	adapter.loadingDialog.dismiss();
    	
    }

	@Override
	public void onFailure(String msg) {
		adapter.loadingDialog.dismiss();
		
	}

	@Override
	public void OnRequestError(String msg) {
		adapter.loadingDialog.dismiss();
	}

}
