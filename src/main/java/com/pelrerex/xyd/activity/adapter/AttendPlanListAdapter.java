/*
 * Shows plan rows (title, executant name and a fixed attend icon) from a list owned by the caller.
 * When a row's attend area is tapped, it posts a "followPlan" request with that plan's id through
 * the shared HTTP client. The response goes to an AttendPlanDeleteListener, which is given this
 * adapter and the tapped row's position. Whenever a data-change notice finds the list empty, the
 * adapter asks the loading controller to reload and the fragment to refresh before the list
 * redraws.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.PlanListItemInfo;
import com.pelrerex.xyd.bean.request.CancelAttendRequestBean;
import com.pelrerex.xyd.fragment.AttendPlanFragment;
import com.pelrerex.xyd.network.OkHttpClientUtils;
import com.pelrerex.xyd.ui.component.LoadingController;

import java.util.Calendar;
import java.util.List;

public class AttendPlanListAdapter extends BaseAdapter {
    /**
     * The list is kept by reference, so callers that change it must call notifyDataSetChanged
     * afterwards for the rows to follow.
     */
    List<PlanListItemInfo> planList;
    Context context;
    private PlanListItemInfo currentItem;
    private Calendar calendar;
    private boolean enabled = true;
    private AttendPlanFragment fragment;
    private LoadingController loadingController;
    private OkHttpClientUtils httpClient;


    public AttendPlanListAdapter(Context context, AttendPlanFragment fragment, List<PlanListItemInfo> planList, OkHttpClientUtils httpClient, LoadingController loadingController) {
        this.context = context;
        this.planList = planList;
        this.httpClient = httpClient;
        this.loadingController = loadingController;
        this.fragment = fragment;
        System.out.println("planList size———————>" + planList.size());
    }


    @Override
    public int getCount() {
        return planList.size();
    }

    @Override
    public Object getItem(int position) {
        return planList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        // An empty list triggers loadingController.reload and fragment.onRefresh on every
        // notification, and only after both does the normal redraw run.
        if (planList.size() == 0) {
            loadingController.reload();
            fragment.onRefresh();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        currentItem = planList.get(position);

        final PlanViewHolder holder;
        // A row view is inflated only when no recycled view is offered, and its child lookups are
        // cached once in a PlanViewHolder tag; later binds read them back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_attend_plan_list_item, null);
            holder = new PlanViewHolder();

            holder.titleView = (TextView) view.findViewById(R.id.tv_plan_title);
            holder.approvalView = (TextView) view.findViewById(R.id.tv_plan_approval);
            holder.attendImage = (ImageView) view.findViewById(R.id.iv_plan_attend);
            holder.attendLayout = (LinearLayout) view.findViewById(R.id.ll_plan_attend);
            view.setTag(holder);
        } else {
            holder = (PlanViewHolder) view.getTag();
        }

        holder.approvalView.setText(currentItem.getExecutantName());
        // The icon is set again on every bind, so a recycled row never keeps an image left by
        // another position.
        holder.attendImage.setImageResource(R.drawable.attend);

        holder.titleView.setText(currentItem.getTitle());

        // The listener is replaced on each bind so that the captured position matches the row this
        // recycled view now shows.
        holder.attendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followPlan(holder.attendImage, position);
            }

        });


        return view;
    }

    /**
     * 取消关注接口。
     */
    protected void followPlan(final ImageView view, final int position) {

        // The plan id is read when the tap happens, not when the row was bound, so position must
        // still be valid in planList at that moment.
        long planId = planList.get(position).getId();
        CancelAttendRequestBean bean = new CancelAttendRequestBean("followPlan", planId);
        // The response listener receives this adapter and the same position so the reply can be
        // tied to the tapped row; the last argument is passed as null.
        httpClient.requestPost(JsonBean.class, bean, new AttendPlanDeleteListener(this, position), null);

    }

    /**
     * Caches the four child views of one row so getView avoids repeated findViewById calls on
     * recycled views.
     */
    public class PlanViewHolder {
        public TextView titleView;
        public TextView approvalView;
        public ImageView attendImage;
        public LinearLayout attendLayout;
    }
}
