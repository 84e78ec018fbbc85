/*
 * Lets the user pick a plan type from options fetched from the server. init sets a title bar that
 * closes the screen on any click but the right view's, then posts a PlanScreenStateRequestBean
 * with the fixed key "planType". The ScreenStateResultBean reply goes to
 * ChoosePlanTypeResponseListener and list taps go to ChoosePlanTypeItemListener, each given this
 * activity. The package-private fields hold the list, adapter and selection those listeners can
 * reach.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.ChooseCompanySizeAdapter;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.bean.ScreenStateInfo;
import com.pelrerex.xyd.bean.request.PlanScreenStateRequestBean;
import com.pelrerex.xyd.bean.result.ScreenStateResultBean;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.TipLoadingDialog;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ChoosePlanTypeActivity extends BaseActivity {

    private MyHandler<ChoosePlanTypeActivity> planTypeHandler;
    ListView listView;
    ChooseCompanySizeAdapter adapter;
    List<String> items;
    String selectedItem;
    ArrayList<ScreenStateInfo> screenStates;
    ScreenStateInfo selectedState;
    TipLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before init, so the list exists even before the reply arrives.
        items = new ArrayList<>();
        setContentView(R.layout.activity_choose_company_size);
        init();
    }

    @Override
    protected void init() {
        planTypeHandler = new MyHandler<>(this);
        ((TitleBar) findViewById(R.id.choose_company_size_titlebar)).setDisplayName("选择类型", null, null, TitleBar.Style.NO_ACTION, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the right title view are ignored; every other title bar click closes
                // the screen.
                if (v.getId() != R.id.title_tv_right) {
                    setOutAnim(true);
                    finish();
                }
            }
        });
        listView = (ListView) findViewById(R.id.lv_choose_company_size);
        loadPlanTypes();
        listView.setOnItemClickListener(new ChoosePlanTypeItemListener(this));

    }

    private void loadPlanTypes() {
        // The dialog is created here rather than in init, so loadingDialog is null until this
        // method runs.
        loadingDialog = new TipLoadingDialog(this);
        loadingDialog.show();
        PlanScreenStateRequestBean mRequestBean = new PlanScreenStateRequestBean("planType");
        okHttpClient.requestPost(ScreenStateResultBean.class, mRequestBean, new ChoosePlanTypeResponseListener(this), null);
    }

    @Override
    public void onTaskResult(TaskResult result) {
    }
}
