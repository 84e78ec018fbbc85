package com.pelrerex.xyd.activity.adapter;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

/**
 * On success, removes the row that sat at the given position when the request was made, wherever
 * that row sits when the response arrives.
 */
class AnnouncementDeleteListener implements OnResponseListener {
    AnnouncementDeleteListener(final AnnouncementLsitAdapter adapter, final int position){this.adapter=adapter;this.position=position;this.item=adapter.items.get(position);}private final AnnouncementLsitAdapter adapter;

    private final Object item;

    private final int position;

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
        EventBus.getDefault().post(1,"com.pelrerex.xyd.schedulecount.refresh");
    	adapter.notifyDataSetChanged();
    }

    @Override
    public void onResponseFail(String desc) {
    	ToastUtil.showCenter(adapter.context, desc);
    }

}
