/*
 * Lets the user pick one or more industries from the profession string array and returns the picks
 * to the caller. The "value" extra holds the indices of rows picked before, comma separated, and
 * init checks each of them in the adapter before attaching it to the list. Item clicks go to a
 * ProfessionItemClickListener. Save returns the adapter's selected bundle as RESULT_OK extras, and
 * any other title bar click closes without a result.
 */
package com.pelrerex.xyd.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.ChooseProfessionAdapter;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ChooseProfessionActivity extends BaseActivity {
	
	private String value;
	private String pendingValue;
	private MyHandler<ChooseProfessionActivity> handler;
	private ListView listView;
	ChooseProfessionAdapter adapter;

	private List<String> professions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_profession);
		init();
	}

	@Override
	protected void init() {
		value = getIntent().getStringExtra("value");

		System.out.println("choose profession----->" + value);
		handler = new MyHandler<ChooseProfessionActivity>(this);
		TitleBar titlebar = (TitleBar) findViewById(R.id.choose_profession_titlebar);
		titlebar.setDisplayName("所属行业", null, "保存", TitleBar.Style.NO_ACTION,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.title_tv_right:
							Intent returnBack = new Intent();
							returnBack.putExtras(adapter.getSelectedBundle());
							setResult(RESULT_OK, returnBack);
							setOutAnim(true);
							finish();
							break;
						default:
							setOutAnim(true);
							finish();
							break;
						}
					}
				});
		listView = (ListView) findViewById(R.id.lv_choose_profession);
		professions = toList(getResources().getStringArray(R.array.profession));
		adapter = new ChooseProfessionAdapter(this, professions);
		if (value != null) {
			// Each part must be a plain integer, so "0,3" checks rows 0 and 3. A part that is not
			// a number, including the single empty part that "" splits into, makes Integer.valueOf
			// throw NumberFormatException.
			String[] arr = value.split(",");
			if (arr != null && arr.length > 0) {
				for (String s : arr) {
					adapter.toggleItem(Integer.valueOf(s), true);
				}
			}
		}
		listView.setAdapter(adapter);
		listView.setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(new ProfessionItemClickListener(this));
	}

	/**
	 * Copies the array into a new ArrayList, keeping its order.
	 */
	private List<String> toList(String[] arr) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < arr.length; i++)
			l.add(arr[i]);
		return l;
	}

	@Override
	public void onTaskResult(TaskResult result) {
	}
}
