/*
 * Lists PlanListItemInfo rows with title, executant name and a follow toggle. For a row whose
 * executant is the signed-in person and whose plan falls in the current period, it shows a content
 * area and requests plan details over httpClient, handing the response to
 * PlanDetailResponseListener together with this adapter, the row holder and its view. bindKpiItems
 * fills a row's KPI container, and addKpiItem writes into the kpiItemsLayout field that
 * bindKpiItems sets just before. Follow and unfollow taps post requests whose results go to
 * separate listener classes, and notifyDataSetChanged reports an empty list to an
 * OnPlanEmptyListener.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.PlanInfo;
import com.pelrerex.xyd.bean.PlanListItemInfo;
import com.pelrerex.xyd.bean.PlanUser;
import com.pelrerex.xyd.bean.request.AddAttendRequestBean;
import com.pelrerex.xyd.bean.request.CancelAttendRequestBean;
import com.pelrerex.xyd.bean.request.GetPlanDetailRequestBean;
import com.pelrerex.xyd.bean.result.GetPlanDetailResultBean;
import com.pelrerex.xyd.entity.KPIItemInfo;
import com.pelrerex.xyd.network.OkHttpClientUtils;
import com.pelrerex.xyd.ui.holder.KPIItemViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PlanListAdapter extends BaseAdapter {

    PlanInfo planInfo;

    Context context;
    List<PlanListItemInfo> planItems;
    List<KPIItemInfo> kpiItems;
    List<PlanUser> planUsers;
    LinearLayout kpiItemsLayout;
    private LinearLayout footerLayout;
    private LinearLayout headerLayout;
    private LayoutInflater inflater;
    /**
     * Shared by all rows: each addKpiItem call appends one holder, and setEditable applies to
     * every holder collected so far, whichever row it came from.
     */
    private ArrayList<KPIItemViewHolder> kpiViewHolders;
    /**
     * Holds only the most recently created KPI holder.
     */
    private KPIItemViewHolder kpiViewHolder;
    private OkHttpClientUtils httpClient;
    /**
     * When non-null, a row's content is shown for a plan in the current week, month or year; when
     * null, only for a plan in the current week.
     */
    private String keyword;

    private OnPlanEmptyListener listener;//listview空的监听
    View rootView;
    private Calendar calendar;
    String label;

    public String getKeyword() {
        return keyword;
    }

    /**
     * Sets keyword; the new value affects rows bound after the next refresh.
     */
    public void setTypeCode(String keyword) {
        this.keyword = keyword;
    }

    public PlanListAdapter(Context context, List<PlanListItemInfo> items, OkHttpClientUtils httpClient, String keyword) {
        this.context = context;
        this.planItems = items;
        this.httpClient = httpClient;
        this.keyword = keyword;
        kpiItems = new ArrayList<KPIItemInfo>();
        planUsers = new ArrayList<PlanUser>();

        System.out.println("planList size————————>"+items.size());

    }


    @Override
    public int getCount() {
        return planItems.size();
    }

    @Override
    public Object getItem(int position) {

        return planItems.get(position);
    }

    public interface OnPlanEmptyListener{
        void onEmpty();
    }

    public void setListener(OnPlanEmptyListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // The empty callback runs before the base refresh, on every refresh while the list has no
        // items and a listener is set.
        if (this.planItems.size()==0 && listener != null){
            listener.onEmpty();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PlanListItemInfo info = planItems.get(position);

        final PlanViewHolder holder;
        if (null == convertView) {

            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_plan_list_item, null);
            holder = new PlanViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_plan_title);
            holder.approvalView = (TextView) convertView.findViewById(R.id.tv_plan_approval);
            holder.attendIcon = (ImageView) convertView.findViewById(R.id.iv_plan_attend);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.imgv_arrow);
            holder.attendLayout = (LinearLayout) convertView.findViewById(R.id.ll_plan_attend);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_plan_content);
            holder.executorView = (TextView) convertView.findViewById(R.id.tv_plan_executor);
            holder.takePartInView = (TextView) convertView.findViewById(R.id.tv_plan_take_part_in);
            holder.editText = (EditText) convertView.findViewById(R.id.plan_edit);
            holder.contentRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_plan_content);
            holder.contentView = convertView.findViewById(R.id.plan_content);
            holder.expandIcon = (ImageView) convertView.findViewById(R.id.iv_plan_content);
            convertView.setTag(holder);
        } else {
            holder = (PlanViewHolder) convertView.getTag();
        }

        holder.planId = info.getId();
        holder.approvalView.setText(info.getExecutantName());
        // Values other than 1 and 0 leave whatever icon the recycled view already had.
        if (info.getIsFollow() == 1) {
            holder.attendIcon.setImageResource(R.drawable.attend);
        } else if (info.getIsFollow() == 0) {
            holder.attendIcon.setImageResource(R.drawable.unattend);
        }
        holder.titleView.setText(info.getTitle());

        // Content and detail loading apply only when the signed-in person's id equals the plan's
        // executant; every other row gets GONE.
        if (XiaoYiDaApplication.getInstance().getPersonInfo().getId() == info.getExecutant()) {
            if (keyword != null){
                if (info.getIsCurrentWeek() == 1 || info.getIsCurrentMonth() == 1 || info.getIsCurrentYear() == 1){
                    holder.contentLayout.setVisibility(View.VISIBLE);
                    // Each bind of a qualifying row sends a new detail request, including rebinds
                    // of the same position.
                    loadPlanDetail(info.getId(), holder, convertView);
                }else {
                    holder.contentLayout.setVisibility(View.GONE);
                }
            }else {
                if (info.getIsCurrentWeek() == 1) {
                    holder.contentLayout.setVisibility(View.VISIBLE);
                    loadPlanDetail(info.getId(), holder, convertView);
                } else {
                    holder.contentLayout.setVisibility(View.GONE);
                }
            }
        } else {
            holder.contentLayout.setVisibility(View.GONE);
        }

        holder.attendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // info is this bind's item, so the tap uses the follow flag as it was when the row
                // was bound. The layout is disabled first, so further taps on it do nothing while
                // the request is sent.
                if (info.getIsFollow() == 1) {
                    holder.attendLayout.setEnabled(false);
                    cancelFollow(holder.attendLayout, holder.attendIcon, position);
                } else {
                    holder.attendLayout.setEnabled(false);
                    addFollow(holder.attendLayout, holder.attendIcon, position);
                }
            }
        });

        // On every bind a recycled row is reset to the expanded state with the collapse icon.
        holder.contentView.setVisibility(View.VISIBLE);
        holder.expandIcon.setImageResource(R.drawable.kpi_item_cosllap);
        holder.contentRelativeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // isShown also requires every ancestor to be visible, so a content area that is
                // not shown counts as collapsed and the tap expands it.
                if (holder.contentView.isShown()) {
                    holder.contentView.setVisibility(View.GONE);
                    holder.expandIcon.setImageResource(R.drawable.kpi_item_expand);
                } else {
                    holder.contentView.setVisibility(View.VISIBLE);
                    holder.expandIcon.setImageResource(R.drawable.kpi_item_cosllap);
                }

            }
        });

        return convertView;
    }

    private void loadPlanDetail(long pid, final PlanViewHolder holder, View convertView) {

        GetPlanDetailRequestBean mBean = new GetPlanDetailRequestBean(pid);


        // Response handling is left to PlanDetailResponseListener, which receives this adapter,
        // the row's holder and its view; the last argument is passed as null.
        httpClient.requestPost(GetPlanDetailResultBean.class,
                mBean, new PlanDetailResponseListener(this, holder, convertView), null);
    }

    /**
     * 设置布控详情布局是否可编辑
     */
    public void setEditable(boolean isEdit, final PlanViewHolder holder) {

        // Only this holder's widgets are row-specific; the KPI fields in kpiViewHolders change for
        // every row collected so far, and entries with a null edtAccount are skipped.
        holder.executorView.setEnabled(isEdit);
        holder.takePartInView.setEnabled(isEdit);
        holder.editText.setEnabled(isEdit);
        if (kpiViewHolders != null) {
            for (final KPIItemViewHolder mHolder : kpiViewHolders) { // 设置KPI可编辑性

                if (mHolder.edtAccount != null) {
                    mHolder.edtAccount.setEnabled(isEdit);
                }

            }
        }

    }

    void bindKpiItems(List<KPIItemInfo> kpiItems, View convertView, final PlanViewHolder holder) {

        inflater = LayoutInflater.from(context);
        holder.kpiLayout = (LinearLayout) convertView.findViewById(R.id.plan_kpi_layout);
        holder.kpiRootLayout = (LinearLayout) convertView.findViewById(R.id.kpi_linear_root);
        // With a null or empty list the container is neither cleared nor refilled, so a recycled
        // row keeps any KPI views it already had.
        if (kpiItems != null && kpiItems.size() > 0) {
            bindKpiTitle(holder, convertView);
            // kpiItemsLayout must be set before addKpiItem runs, because addKpiItem appends to
            // this field. removeAllViews stops repeated binds of the same row from stacking KPI
            // views.
            kpiItemsLayout = (LinearLayout) convertView.findViewById(R.id.kip_linear_KPI_ITEMS);
            kpiItemsLayout.removeAllViews();

            for (KPIItemInfo item : kpiItems) {
                addKpiItem(item);
            }
        }
        // The listener acts on this row's own KPI container.
        final LinearLayout rowKpiItemsLayout = (LinearLayout) convertView.findViewById(R.id.kip_linear_KPI_ITEMS);
        // The listener is skipped when no title view has been found for this holder, which is the
        // case for a fresh holder whose KPI list was empty.
        if (holder.kpiTitleView != null) {
        holder.kpiTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rowKpiItemsLayout.isShown()) {
                    rowKpiItemsLayout.setVisibility(View.GONE);
                    holder.arrowIcon.setImageResource(R.drawable.kpi_item_expand);
                } else {
                    rowKpiItemsLayout.setVisibility(View.VISIBLE);
                    holder.arrowIcon.setImageResource(R.drawable.kpi_item_cosllap);
                }
            }
        });
        }
    }

    private void bindKpiTitle(final PlanViewHolder holder, View convertView) {
        // arrowIcon is read again from the same id that getView used, so the KPI toggle changes
        // that image.
        holder.kpiTitleView = convertView.findViewById(R.id.kpi_lay_kpititle);
        holder.kpiTitleView.setVisibility(View.VISIBLE);
        holder.arrowIcon = (ImageView) convertView.findViewById(R.id.imgv_arrow);
    }


    private void addKpiItem(KPIItemInfo item) {


        // The list is created lazily on the first KPI item.
        if (kpiViewHolders == null) {
            kpiViewHolders = new ArrayList<KPIItemViewHolder>();
        }
        // Each item gets its own inflated view and holder. The view is appended to kpiItemsLayout,
        // so bindKpiItems must set that field first.
        View kpiView = LayoutInflater.from(context).inflate(R.layout.kpiitem_cstyle2, null);
        kpiViewHolder = new KPIItemViewHolder(context, kpiView);
        kpiViewHolder.initDatas(item);

        kpiViewHolders.add(kpiViewHolder);
        kpiItemsLayout.addView(kpiView);


    }

    protected void cancelFollow(final LinearLayout mAttend, final ImageView mAttendIcon, final int position) {

        // The id is read from planItems by position at tap time, so it matches the bound item only
        // while the list is unchanged.
        long id = planItems.get(position).getId();
        CancelAttendRequestBean mBean = new CancelAttendRequestBean("followPlan", id);
        httpClient.requestPost(JsonBean.class, mBean,
                new PlanUnfollowResponseListener(this, mAttend, mAttendIcon, position), null);

    }

    protected void addFollow(final LinearLayout mAttend, final ImageView mAttendIcon,
                             final int position) {

        long id = planItems.get(position).getId();
        // Uses the same "followPlan" type and plan id as cancelFollow, but with the add bean and
        // the follow listener, which receives the tapped layout, its icon and the position.
        AddAttendRequestBean mBean = new AddAttendRequestBean("followPlan", id);
        httpClient.requestPost(JsonBean.class, mBean,
                new PlanFollowResponseListener(this, mAttend, mAttendIcon, position), null);

    }


    public class PlanViewHolder {
        /**
         * Rewritten on every bind, so it names the plan that the row currently shows.
         */
        public long planId;
        public TextView titleView;
        public TextView approvalView;
        public ImageView attendIcon;
        public ImageView arrowIcon;
        public ImageView expandIcon;
        public LinearLayout attendLayout;
        public LinearLayout contentLayout;
        public TextView executorView;
        public TextView takePartInView;
        public EditText editText;
        /**
         * The KPI fields are filled only by bindKpiItems and bindKpiTitle, not by getView.
         */
        public LinearLayout kpiLayout;
        public LinearLayout kpiRootLayout;
        public View kpiTitleView;
        public View contentView;
        public RelativeLayout contentRelativeLayout;
    }

    public class ArrowHolder {
        private ImageView arrowView;

        public ArrowHolder(View convertView) {
            arrowView = (ImageView) convertView.findViewById(R.id.imgv_arrow);
        }

    }


}
