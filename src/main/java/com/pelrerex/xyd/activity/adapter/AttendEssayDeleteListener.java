package com.pelrerex.xyd.activity.adapter;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

/**
 * On success, removes the row that was at the captured position when the request was made, if it
 * is still in the list when the response arrives.
 */
class AttendEssayDeleteListener implements OnResponseListener {
    AttendEssayDeleteListener(final AttendEssayListAdapter adapter, final int position){this.adapter=adapter;this.position=position;this.item=adapter.items.get(position);}private final AttendEssayListAdapter adapter;
    private final int position;
    private final Object item;
    /**
     * A failure or request error is ignored. Only a server-reported failure shows a toast.
     */
    @Override
    public void onFailure(String msg){}

    @Override
    public void OnRequestError(String msg) {}

    @Override
    public void onResponseSucess(int tag, Object obj) {
    	if (!adapter.items.remove(item)) {
    		return;
    	}
        EventBus.getDefault().post(1,"com.pelrerex.xyd.schedulecount.refresh");
		adapter.notifyDataSetChanged();
    }

    @Override
    public void onResponseFail(String desc) {
    	ToastUtil.showCenter(adapter.context, desc);
    }

}
