/*
 * Lets the user pick a schedule importance level from the importantLevel string array, shown as a
 * checkable list. The current level arrives as the "importantLevel" extra and is read in onCreate
 * before init. In init, the first entry with an equal string is pre-checked. Item clicks are
 * handled by ImportantLevelItemClickListener, which receives this activity.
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
 * @description 设置日程的重要度
 */
public class SetImportantLevelActivity extends BaseActivity {

    ChooseCompanySizeAdapter adapter;
    /**
     * The current level; it stays null when the screen is started without extras.
     */
    String importantLevel;
    private MyHandler<SetImportantLevelActivity> handler;
    private List<String> levels;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_company_size);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            importantLevel = bundle.getString("importantLevel");
        }
        init();
    }

    @Override
    protected void init() {
        handler = new MyHandler<SetImportantLevelActivity>(this);
        TitleBar titleBar = (TitleBar) findViewById(R.id.choose_company_size_titlebar);
        titleBar.setDisplayName("重要度", null, null, TitleBar.Style.NO_ACTION, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                int viewId = arg0.getId();
                // Any title click other than the right text closes the screen.
                if (viewId != R.id.title_tv_right) {
                    setOutAnim(true);
                    SetImportantLevelActivity.this.finish();
                }
            }
        });
        listView = (ListView) findViewById(R.id.lv_choose_company_size);
        levels = toList(getResources().getStringArray(R.array.importantLevel));
        adapter = new ChooseCompanySizeAdapter(this, levels);
        // The check uses exact string equality; if no entry matches, nothing starts checked.
        if (importantLevel != null) {
            for (int i = 0; i < levels.size(); i++) {
                if (levels.get(i).equals(importantLevel)) {
                    adapter.setItemChecked(i, true);
                    break;
                }
            }
        }
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(new ImportantLevelItemClickListener(this));
    }

    /**
     * Copies the array into a new ArrayList in the same order; an empty array gives an empty list.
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
