/*
 * Shows a fixed list of types read from the string-array resource applyType1 through
 * ChooseCompanySizeAdapter. No request is sent and no item click listener is set here, and any
 * title bar click finishes the activity.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.ChooseCompanySizeAdapter;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ChooseBusinessApplyTypeActivity extends BaseActivity {
    private MyHandler<ChooseBusinessApplyTypeActivity> applyTypeHandler;
    private ListView listView;
    private ChooseCompanySizeAdapter adapter;
    private List<String> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_company_size);
        init();
    }

    @Override
    protected void init() {
        applyTypeHandler = new MyHandler<>(this);
        ((TitleBar) findViewById(R.id.choose_company_size_titlebar)).setDisplayName("出差申请", null, null, TitleBar.Style.BACK, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOutAnim(true);
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.lv_choose_company_size);
        // The resource array is copied into a list in array order before it is handed to the
        // adapter.
        items = toList(getResources().getStringArray(R.array.applyType1));
        adapter = new ChooseCompanySizeAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);

    }

    /**
     * Result size equals arr.length; a null array would throw on arr.length.
     */
    private List<String> toList(String[] arr) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < arr.length; i++) {
            list.add(arr[i]);
        }
        return list;
    }

    @Override
    public void onTaskResult(TaskResult result) {
    }
}
