/*
 * Lets the user tick common labels from the commenLabel string array and returns the adapter's
 * result bundle with RESULT_OK on confirm. Earlier choices arrive as a comma-separated string of
 * indexes in the "commenLabel values" extra, and the adapter shows them pre-checked. Row taps are
 * handled by CommenLabelItemClickListener.
 */
package com.pelrerex.xyd.activity.crm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.ChooseCommenLabelAdapter;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 *  选择常用标签的界面<br>
 */
public class CommenLabelActivity extends BaseActivity {
	private BaseActivity.MyHandler<CommenLabelActivity> handler;
	private ListView labelListView;
	ChooseCommenLabelAdapter labelAdapter;
	private List<String> labels;
	private String selectedLabels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_company_size);
		init();
	}

	@Override
	protected void init() {
		// Expected as comma-separated positions, e.g. "0,2" checks the first and third labels.
		selectedLabels=getIntent().getStringExtra("commenLabel values");
		handler = new MyHandler<CommenLabelActivity>(this);
		TitleBar titleBar = (TitleBar) findViewById(R.id.choose_company_size_titlebar);
		titleBar.setDisplayName("常用标签", null, "确定", TitleBar.Style.NO_ACTION, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the right "确定" text returns a result; any other click closes the screen
				// without setting one.
				if(v.getId()==R.id.title_tv_right){//确定
					Intent intent = new Intent();
					intent.putExtras(labelAdapter.buildResultBundle());
					setResult(RESULT_OK, intent);
					setOutAnim(true);
					finish();
				}else{
					setOutAnim(true);
					finish();
				}
			}
		});
		labelListView = (ListView) findViewById(R.id.lv_choose_company_size);
		labels=toStringList(getResources().getStringArray(R.array.commenLabel));
		labelAdapter = new ChooseCommenLabelAdapter(this, labels);
		labelListView.setAdapter(labelAdapter);
		labelListView.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(selectedLabels)){
			String[]	selecteds=selectedLabels.split(",");
			if(selecteds!=null&&selecteds.length>0){
				for (String selected : selecteds) {
					try {
						// Entries that do not parse as integers, such as " 1" with a leading
						// space, throw and are skipped by the empty catch.
						int index = Integer.valueOf(selected);
						labelAdapter.getCheckedStates().put(index, true);
					} catch (NumberFormatException ignore) {
					}
				}
					
			}
			// Refreshes the list so rows show the pre-checked states; this is skipped when no
			// selection was passed in.
			labelAdapter.notifyDataSetChanged();
		}
		labelListView.setOnItemClickListener(new CommenLabelItemClickListener(this));
	}
	

	// 从字符数组获取到字符列表
	private List<String> toStringList(String[] strArray) {
		List<String> result = new ArrayList<String>();
		for (int i = 0; i < strArray.length; i++) {
			result.add(strArray[i]);
		}
		return result;
	}

	@Override
	public void onTaskResult(TaskResult result) {
	}


}
