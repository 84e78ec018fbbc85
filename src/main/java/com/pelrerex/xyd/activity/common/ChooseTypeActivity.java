/*
 * Shows the strings from the "typelist" extra for single or multiple choice, as set by the
 * "single" extra. Single mode preselects the "choose" value, and one tap returns that item as
 * "type" with its index as "pos". Multiple mode pre-checks the names in "chooselist" and limits
 * checks to an optional "max". It returns the adapter's selected bundle only when the title bar's
 * right "确定" button is pressed, and any other title click closes with no result.
 */
package com.pelrerex.xyd.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.ChooseCompanySizeAdapter;
import com.pelrerex.xyd.activity.adapter.SimpleMutipleAdapter;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseTypeActivity extends BaseActivity {

	private ListView lv_choose_company_size;
	private TitleBar titleBar;
	private List<String> typeList;
	private String chooseStr;
	private ArrayList<String> chooseDescri;
	private boolean isSingleChoose;
	ChooseCompanySizeAdapter singleAdapter;
	SimpleMutipleAdapter mutipleAdapter;
	/**
	 * -1 means no cap; any value of 0 or less is treated as no cap in the click handler.
	 */
	int max =-1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_company_size);
		// Called after setContentView because init looks up views in that layout.
		init();
	}

	@Override
	protected void init() {
		titleBar = (TitleBar) findViewById(R.id.choose_company_size_titlebar);
		lv_choose_company_size = (ListView) findViewById(R.id.lv_choose_company_size);

		String title = getIntent().getStringExtra("title");
		isSingleChoose = getIntent().getBooleanExtra("single", false);
		int style;
		String rightTxt = null;
		if (isSingleChoose) {
			style = TitleBar.Style.BACK;
		} else {
			style = TitleBar.Style.NO_ACTION;
			rightTxt = "确定";
		}
		// Extras are required here; containsKey is called on them without a null check.
		Bundle bundle = getIntent().getExtras();
		typeList = getIntent().getStringArrayListExtra("typelist");
		// Only one of the two is read, "chooselist" first, so single mode gets no preselection
		// when only "chooselist" is passed.
		if (bundle.containsKey("chooselist")) {
			chooseDescri = getIntent().getStringArrayListExtra("chooselist");
		} else if (bundle.containsKey("choose")) {
			chooseStr = bundle.getString("choose");
		}

		titleBar.setDisplayName(title, "", rightTxt, style,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.title_tv_right:
							// Only multiple mode creates this adapter, and only that mode shows
							// the right button.
							if (mutipleAdapter != null) {
								Bundle result = mutipleAdapter
										.getSelectedBundle();
								Intent intent = new Intent();
								intent.putExtras(result);
								setResult(Activity.RESULT_OK, intent);
								finish();
							}
							break;
						default:
							setOutAnim(true);
							finish();
							break;
						}
					}
				});

		if (isSingleChoose) {
			singleAdapter = new ChooseCompanySizeAdapter(this, typeList);
			singleAdapter.selectByValue(chooseStr);
			lv_choose_company_size.setAdapter(singleAdapter);
			lv_choose_company_size
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long arg3) {
							singleAdapter.selectPosition(position);
							Intent intent = new Intent();
							// Appending "" turns the adapter item into a String for the result.
							intent.putExtra("type", singleAdapter
									.getItem(position) + "");
							intent.putExtra("pos", position);
							setResult(Activity.RESULT_OK, intent);
							setOutAnim(false);
							finish();
						}
					});
		} else {
			if(getIntent().getExtras()!=null&&getIntent().getExtras().containsKey("max")){
				max=getIntent().getExtras().getInt("max");
			}
			mutipleAdapter = new SimpleMutipleAdapter(this, typeList);
			mutipleAdapter.checkItemsByNames(chooseDescri);
			lv_choose_company_size.setAdapter(mutipleAdapter);
			
			lv_choose_company_size
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long arg3) {
							if(max>0){
								// E.g. with max 3 and three checked, a tap on an unchecked item
								// only shows the toast, while a tap on a checked one still
								// unchecks it.
								if(mutipleAdapter.getCheckedCount()==max&&!mutipleAdapter.isItemChecked(position)){
									ToastUtil.showBottom(getApplicationContext(), "最多不能超过"+max+"个");
								}else{
									mutipleAdapter.toggleItem(position);
								}
							}else{
								mutipleAdapter.toggleItem(position);
							}
						}
					});
		}
	}
}
