/*
 * Shows one plan in read-only form. The plan id from the launching intent's "id" extra is posted
 * as a plan-detail request, and the response goes to an OriginalPlanDetailCallback that holds this
 * activity. init looks up the title bar, text fields, row layouts and arrow icons, then
 * disableEditing switches all of them off. showKpiItems is package-private and is not called
 * inside this class; it builds one disabled KPI row per item under a title that toggles those rows
 * between shown and hidden.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.bean.PlanInfo;
import com.pelrerex.xyd.bean.request.GetPlanDetailRequestBean;
import com.pelrerex.xyd.bean.result.GetPlanDetailResultBean;
import com.pelrerex.xyd.entity.KPIItemInfo;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.ui.holder.KPIItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看计划细节界面
 *
 */
public class OriginalPlanDetailActivity extends BaseActivity implements
        View.OnClickListener {
    View rootView;
    TitleBar titleBar;
    TextView startTimeView;
    TextView endTimeView;
    TextView planTypeView;
    TextView executorView;
    TextView takePartInView;
    EditText planEditText;

    private RelativeLayout startTimeLayout;
    private RelativeLayout endTimeLayout;
    private RelativeLayout executorLayout;
    private RelativeLayout takePartInLayout;
    private RelativeLayout planTypeLayout;

    private LayoutInflater layoutInflater;
    private LinearLayout kpiRootLayout;
    private View kpiTitleLayout;
    LinearLayout kpiItemsLayout;
    private LinearLayout kpiLayout;
    ImageView arrowImage;
    /**
     * Created lazily by the first addKpiItem call, so it stays null when a plan has no KPI items.
     */
    private ArrayList<KPIItemViewHolder> kpiHolders;
    /**
     * After showKpiItems finishes, this refers to the holder of the last row added.
     */
    private KPIItemViewHolder currentKpiHolder;

    /**
     * Holds five arrow icons in this order: plan type, start time, executor, participants, end
     * time. disableEditing clears each one.
     */
    private ImageView[] allowImages;

    private String planDate;
    private String planRemark;
    /**
     * Read from the intent's "id" extra. It is 0 when the extra is missing, and 0 is then sent
     * as-is in the request.
     */
    private long planId;
    List<KPIItemInfo> kpiItems;
    PlanInfo planInfo;
    String executorName;
    String planTypeName;
    List<KPIItemInfo> kpiItemCache;
    ProgressDialog progressDialog;

    String planContent;
    String planTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        kpiItems = new ArrayList<KPIItemInfo>();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_detail);
        init();
    }

    @Override
    protected void init() {
        titleBar = (TitleBar) findViewById(R.id.plan_titlebar);
        titleBar.setDisplayName("", null, null, TitleBar.Style.BACK,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.title_btn_left) {
                            setOutAnim(true);
                            finish();
                        }
                    }
                });
        // The request is sent before the remaining views are looked up. The callback receives only
        // this activity, so it reaches the views through the fields assigned below.
        requestPlanDetail();
        planEditText = (EditText) findViewById(R.id.plan_edit);
        planEditText.setEnabled(false);
        startTimeView = (TextView) findViewById(R.id.startDateTime);
        endTimeView = (TextView) findViewById(R.id.endDateTime);
        planTypeView = (TextView) findViewById(R.id.tv_type_choose);
        executorView = (TextView) findViewById(R.id.tv_plan_executor);
        takePartInView = (TextView) findViewById(R.id.tv_plan_take_part_in);
        planTypeLayout = (RelativeLayout) findViewById(R.id.rl_choose_plan_type);

        startTimeLayout = (RelativeLayout) findViewById(R.id.rl_plan_detail_start_time);
        endTimeLayout = (RelativeLayout) findViewById(R.id.rl_plan_detail_end_time);
        executorLayout = (RelativeLayout) findViewById(R.id.rl_plan_executor);
        takePartInLayout = (RelativeLayout) findViewById(R.id.rl_plan_take_part_in);

        allowImages = new ImageView[5];
        allowImages[0] = (ImageView) findViewById(R.id.plan_type_allow);
        allowImages[1] = (ImageView) findViewById(R.id.iv_plan_detail_start_time);
        allowImages[2] = (ImageView) findViewById(R.id.plan_executor_allow);
        allowImages[3] = (ImageView) findViewById(R.id.plan_take_part_in_allow);
        allowImages[4] = (ImageView) findViewById(R.id.iv_plan_detail_end_time);

        // 获取焦点, 防止edittext获得焦点
        planTypeLayout.setFocusable(true);
        planTypeLayout.setFocusableInTouchMode(true);
        planTypeLayout.requestFocus();

        // Must run after every lookup above, because it dereferences each row layout, each arrow
        // icon and the EditText.
        disableEditing();
    }

    /**
     * Disables the five rows so taps do nothing, and removes the arrow drawables so no row looks
     * selectable.
     */
    public void disableEditing() {
        planTypeLayout.setEnabled(false);
        startTimeLayout.setEnabled(false);
        endTimeLayout.setEnabled(false);
        executorLayout.setEnabled(false);
        takePartInLayout.setEnabled(false);
        for (ImageView img : allowImages) {
            img.setImageDrawable(null);
        }
        planEditText.setEnabled(false);
    }

    private void requestPlanDetail() {
        planId = getIntent().getLongExtra("id", 0);

        GetPlanDetailRequestBean param = new GetPlanDetailRequestBean(planId);
        okHttpClient.requestPost(GetPlanDetailResultBean.class, param,
                new OriginalPlanDetailCallback(this), null);
    }

    /**
     * The views are looked up again on every call. A null or empty list skips the KPI title and
     * rows, but the click listener is still attached if an earlier call already set
     * kpiTitleLayout.
     */
    void showKpiItems(List<KPIItemInfo> kpiItemList) {
        layoutInflater = LayoutInflater.from(this);
        kpiLayout = (LinearLayout) findViewById(R.id.plan_kpi_layout);
        kpiRootLayout = (LinearLayout) findViewById(R.id.kpi_linear_root);
        if (kpiItemList != null && kpiItemList.size() > 0) {
            initKpiTitle();

            kpiItemsLayout = (LinearLayout) findViewById(R.id.kip_linear_KPI_ITEMS);
            for (KPIItemInfo info : kpiItemList) {
                addKpiItem(info);
            }
        }
        // 没有KPI时标题栏未初始化
        if (kpiTitleLayout != null) {
            kpiTitleLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // isShown() is false whenever an ancestor is hidden too, so a click in that
                    // state makes the rows VISIBLE and shows the collapse icon.
                    if (kpiItemsLayout.isShown()) {
                        kpiItemsLayout.setVisibility(View.GONE);
                        arrowImage.setImageResource(R.drawable.kpi_item_expand);
                    } else {
                        kpiItemsLayout.setVisibility(View.VISIBLE);
                        arrowImage.setImageResource(R.drawable.kpi_item_cosllap);

                    }
                }
            });
        }
    }

    private void initKpiTitle() {
        kpiTitleLayout = findViewById(R.id.kpi_lay_kpititle);
        kpiTitleLayout.setVisibility(View.VISIBLE);
        arrowImage = (ImageView) findViewById(R.id.imgv_arrow);
    }

    /**
     * Requires kpiItemsLayout to be set already, which showKpiItems does just before its loop.
     */
    private void addKpiItem(KPIItemInfo kpiItem) {
        if (kpiHolders == null) {
            kpiHolders = new ArrayList<KPIItemViewHolder>();
        }

        // The row is inflated without a parent, so the root's XML layout params are dropped and
        // addView applies the LinearLayout defaults.
        View convertView = (View) LayoutInflater.from(this).inflate(
                R.layout.kpiitem_cstyle2, null);
        currentKpiHolder = new KPIItemViewHolder(this, convertView);
        currentKpiHolder.initDatas(kpiItem);
        kpiHolders.add(currentKpiHolder);
        // Disables the amount field and hides its word tip, so each KPI row can only be viewed.
        currentKpiHolder.edtAccount.setEnabled(false);
        currentKpiHolder.ammountWordTip.setVisibility(View.GONE);
        kpiItemsLayout.addView(convertView);
    }

    /**
     * Empty: the plan detail arrives through the callback passed in requestPlanDetail, not through
     * this method.
     */
    @Override
    public void onTaskResult(TaskResult result) {
    }

    /**
     * Does nothing. The only click handlers set in this class are the anonymous title-bar and
     * KPI-title listeners.
     */
    @Override
    public void onClick(View v) {
    }

    /** KPI控件头部 */
    public class ArrowHolder {
        private ImageView arrowImage;

        /**
         * Looks up imgv_arrow inside the given root view rather than in the activity's content
         * view.
         */
        public ArrowHolder(View rootView) {
            arrowImage = (ImageView) rootView.findViewById(R.id.imgv_arrow);
        }
    }
}
