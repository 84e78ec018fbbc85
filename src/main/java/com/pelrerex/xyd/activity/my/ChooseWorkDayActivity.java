/*
 * Lists the work days from the workDay string array, pre-checks the ones passed in the "values"
 * extra, and on save returns the adapter's selection bundle as the activity result; the back
 * action closes without setting a result.
 */
package com.pelrerex.xyd.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.ChooseWorkDayAdapter;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择工作日
 */
public class ChooseWorkDayActivity extends BaseActivity {
	private MyHandler<ChooseWorkDayActivity> handler;
	private ListView listView;
	ChooseWorkDayAdapter adapter;
	private List<String> workDays;

	private String selectedValues;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_choose_work_day);
		init();
	}

	@Override
	protected void init() {
		// Comma-separated integers such as "1,3,5"; if the extra is absent or empty, nothing is
		// pre-checked.
		selectedValues = getIntent().getStringExtra("values");
		handler = new MyHandler<ChooseWorkDayActivity>(this);
		TitleBar titleBar = (TitleBar) findViewById(R.id.choose_work_day_titlebar);
		titleBar.setDisplayName("设置工作日", null, "保存", TitleBar.Style.NO_ACTION,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v.getId() == R.id.title_tv_right) {
							Intent intent = new Intent();
							// The reminder screen reads "decribe" and "values" from these extras,
							// so getSelectedBundle has to supply both.
							intent.putExtras(adapter.getSelectedBundle());
							setResult(RESULT_OK, intent);
							setOutAnim(true);
							finish();
						} else {
							setOutAnim(true);
							finish();
						}
					}
				});
		listView = (ListView) findViewById(R.id.lv_choose_work_day);
		workDays = toList(getResources().getStringArray(R.array.workDay));
		adapter = new ChooseWorkDayAdapter(this, workDays);
		listView.setAdapter(adapter);
		listView.setVisibility(View.VISIBLE);
		// Example: "1,3,5" puts true under keys 1, 3 and 5 in the adapter's checked map, while an
		// empty piece from "1,,3" throws NumberFormatException and is skipped.
		if (!TextUtils.isEmpty(selectedValues)) {
			String[] strings = selectedValues.split(",");
			if (strings != null && strings.length > 0) {
				for (String tempValue : strings) {
					try {
						int intValue = Integer.valueOf(tempValue);
						adapter.getCheckedMap().put(intValue, true);
					} catch (NumberFormatException e) {
					}
				}
			}
			// Redraws once, after all checks are set.
			adapter.notifyDataSetChanged();
		}
		listView.setOnItemClickListener(new WorkDayItemClickListener(this));
	}

	/**
	 * Copies the array into a growable ArrayList for the adapter.
	 */
	private List<String> toList(String[] value) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < value.length; i++) {
			list.add(value[i]);
		}
		return list;
	}

	/**
	 * This screen starts no tasks, so results are ignored.
	 */
	@Override
	public void onTaskResult(TaskResult result) {
	}

}
