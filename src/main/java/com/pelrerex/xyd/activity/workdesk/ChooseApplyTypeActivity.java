/*
 * Lets the user pick an application type from options fetched from the server. init reads the
 * "item" extra and posts it as an ApplyItemTypeRequestBean. The reply, parsed as
 * ScreenStateResultBean, goes to ChooseApplyTypeResponseListener, and list taps go to
 * ChooseApplyTypeItemListener. Both listeners are given this activity, and the package-private
 * fields are the state they can reach on it.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.ChooseCompanySizeAdapter;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.bean.ScreenStateInfo;
import com.pelrerex.xyd.bean.request.ApplyItemTypeRequestBean;
import com.pelrerex.xyd.bean.result.ScreenStateResultBean;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.TipLoadingDialog;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ChooseApplyTypeActivity extends BaseActivity {
    private MyHandler<ChooseApplyTypeActivity> applyTypeHandler;
    ListView listView;
    ChooseCompanySizeAdapter adapter;
    List<String> items;
    String selectedItem;
    String selectedType;
    ArrayList<ScreenStateInfo> screenStates;
    TipLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before init, so the list is non-null even before any server reply arrives.
        items = new ArrayList<>();
        setContentView(R.layout.activity_choose_company_size);
        init();
    }

    @Override
    protected void init() {
        applyTypeHandler = new MyHandler<>(this);
        ((TitleBar) findViewById(R.id.choose_company_size_titlebar)).setDisplayName("选择类型", null, null, TitleBar.Style.BACK, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() != R.id.title_tv_right) {
                    setOutAnim(true);
                    finish();
                }
            }
        });
        // Must exist before loadApplyTypes runs, because that method shows it at once.
        loadingDialog = new TipLoadingDialog(this);
        listView = (ListView) findViewById(R.id.lv_choose_company_size);
        // A missing "item" extra gives null, which is passed to the request bean as the type.
        loadApplyTypes(getIntent().getStringExtra("item"));
        listView.setOnItemClickListener(new ChooseApplyTypeItemListener(this));
    }

    /**
     * Copies the array into a new list in the same order; an empty array gives an empty list, a
     * null array throws.
     */
    private List<String> toList(String[] arr) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < arr.length; i++) {
            list.add(arr[i]);
        }
        return list;
    }

    private void loadApplyTypes(String type) {
        loadingDialog.show();
        ApplyItemTypeRequestBean mRequestBean = new ApplyItemTypeRequestBean(type);
        // The loading dialog shown above stays open after this call; nothing in this class
        // dismisses it.
        okHttpClient.requestPost(ScreenStateResultBean.class, mRequestBean, new ChooseApplyTypeResponseListener(this), null);
    }

    @Override
    public void onTaskResult(TaskResult result) {
    }
}
