package com.pelrerex.xyd.activity.adapter;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

/**
 * On success, removes from planList the entry that was at the position captured when the request was made.
 * The entry is removed by value, so later index shifts do not affect which entry is removed.
 */
class AttendPlanDeleteListener implements OnResponseListener {
    AttendPlanDeleteListener(final AttendPlanListAdapter adapter, final int position){this.adapter=adapter;this.position=position;this.plan=adapter.planList.get(position);}private final AttendPlanListAdapter adapter;
    private final int position;
    private final Object plan;
    /**
     * A failure or request error is ignored. Only a server-reported failure shows a toast.
     */
    @Override
    public void onFailure(String msg){}

    @Override
    public void OnRequestError(String msg) {}

    @Override
    public void onResponseSucess(int tag, Object obj) {
    	adapter.planList.remove(plan);
		adapter.notifyDataSetChanged();
		EventBus.getDefault().post(1,"com.pelrerex.xyd.schedulecount.refresh");
    }

    @Override
    public void onResponseFail(String desc) {
    	ToastUtil.showCenter(adapter.context, desc);
    }

}
