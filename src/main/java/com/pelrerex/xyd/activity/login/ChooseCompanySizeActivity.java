/*
 * Lets the user pick a company size from the companySize string array, with the size passed in the
 * "dimensions" extra already checked. onCreate reads that extra before calling init, because init
 * uses it to mark the matching row. Item clicks go to a CompanySizeItemClickListener. The title
 * bar's save button does nothing here, while any other title bar click closes the activity.
 */
package com.pelrerex.xyd.activity.login;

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

public class ChooseCompanySizeActivity extends BaseActivity {
	String dimensions;
	private MyHandler<ChooseCompanySizeActivity> handler;
	private ListView listView;
	ChooseCompanySizeAdapter adapter;
	private List<String> sizes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_company_size);

		Bundle extras = getIntent().getExtras();

		if (extras != null) {

			dimensions = extras.getString("dimensions");
		}
		init();
	}

	@Override
	protected void init() {
		handler = new MyHandler<ChooseCompanySizeActivity>(this);
		TitleBar titlebar = (TitleBar) findViewById(R.id.choose_company_size_titlebar);
		titlebar.setDisplayName("公司规模", null, "保存", TitleBar.Style.NO_ACTION,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
							case R.id.title_tv_right:
								// 保存按钮在此不做处理
								break;
						default:
							setOutAnim(true);
							finish();
							break;
						}
					}
				});

		listView = (ListView) findViewById(R.id.lv_choose_company_size);

		sizes = toList(getResources().getStringArray(R.array.companySize));

		adapter = new ChooseCompanySizeAdapter(this, sizes);

		
		if (dimensions != null) {
			// Compares whole strings and checks only the first match; a value that is not in the
			// array leaves every row unchecked.
			for (int i = 0; i < sizes.size(); i++) {
				if (sizes.get(i).equals(dimensions)) {
					adapter.setItemChecked(i, true);
					break;
				}
			}
			
		}
		
		listView.setAdapter(adapter);

		listView.setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(new CompanySizeItemClickListener(this));
	}

	@Override
	public void onTaskResult(TaskResult result) {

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

}
