package com.pelrerex.xyd.activity.adapter;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

/**
 * On success, removes the row that was at the given position when the request was made, even if
 * other rows have been removed in the meantime.
 */
class AttendApplyDeleteListener implements OnResponseListener {
    AttendApplyDeleteListener(final AttendApplyListAdapter adapter, final int position){this.adapter=adapter;this.position=position;this.item=adapter.items.get(position);}private final AttendApplyListAdapter adapter;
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
    	adapter.items.remove(item);
		adapter.notifyDataSetChanged();
		EventBus.getDefault().post(1,"com.pelrerex.xyd.schedulecount.refresh");
    }

    @Override
    public void onResponseFail(String desc) {
    	ToastUtil.showCenter(adapter.context, desc);
    }

}
