/*
 * Lets the user pick a reminder time for a schedule from the taskRemindTime string array, shown as
 * a checkable list. The current choice arrives as the "remindTime" extra and must be read before
 * init. In init, the first entry with an equal string is pre-checked. Taps are handled by
 * RemindTimeItemClickListener, which receives this activity.
 */
package com.pelrerex.xyd.activity.crm.schedule;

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

/**
 * @description 设置日程的提醒时间
 */
public class SetRemindTimeActivity extends BaseActivity {

    ChooseCompanySizeAdapter adapter;
    /**
     * The current reminder text; it stays null without extras, and then no row is pre-checked.
     */
    String remindTime;
    private MyHandler<SetRemindTimeActivity> handler;
    private List<String> remindTimes;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_company_size);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            remindTime = bundle.getString("remindTime");
        }
        init();
    }

    @Override
    protected void init() {
        handler = new MyHandler<SetRemindTimeActivity>(this);
        TitleBar titleBar = (TitleBar) findViewById(R.id.choose_company_size_titlebar);
        titleBar.setDisplayName("设置提醒时间", null, null, TitleBar.Style.NO_ACTION, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                int viewId = arg0.getId();
                // Every title click except the right text finishes the screen.
                if (viewId != R.id.title_tv_right) {
                    setOutAnim(true);
                    SetRemindTimeActivity.this.finish();
                }
            }
        });
        listView = (ListView) findViewById(R.id.lv_choose_company_size);
        remindTimes = toList(getResources().getStringArray(R.array.taskRemindTime));
        adapter = new ChooseCompanySizeAdapter(this, remindTimes);
        // The match uses String.equals, so the extra must match an entry's text exactly; the loop
        // stops at the first match.
        if (remindTime != null) {
            for (int i = 0; i < remindTimes.size(); i++) {
                if (remindTimes.get(i).equals(remindTime)) {
                    adapter.setItemChecked(i, true);
                    break;
                }
            }
        }
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(new RemindTimeItemClickListener(this));
    }

    /**
     * Copies the resource array into a new ArrayList, keeping its order.
     */
    private List<String> toList(String[] array) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }
        return list;
    }

    @Override
    public void onTaskResult(TaskResult tr) {

    }

}
