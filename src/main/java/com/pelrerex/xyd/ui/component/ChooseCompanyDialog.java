/*
 * Shows the caller's CompanyInfo list in a dialog and reports the chosen company's id and org name
 * to a CompanyChooseListener. The list, adapter and buttons are built in onCreate, so checkCompany
 * can only mark a row once the dialog has been shown. A row tap stores its position, and the
 * confirm button reads that position back from the same list the caller passed in.
 */
package com.pelrerex.xyd.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.ChooseCompanyAdapter;
import com.pelrerex.xyd.bean.CompanyInfo;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;

public class ChooseCompanyDialog extends Dialog {

	Context context;

	ArrayList<CompanyInfo> companyInfoList;
	private ListView lv_companys;
	ChooseCompanyAdapter adapter;
	private Button btn_setCompany;
	private Button btn_cancel;

	/**
	 * Index of the tapped row, or -1 before any tap. Only the item click listener changes it, so a
	 * row marked by checkCompany counts as chosen only after it is tapped.
	 */
	int position = -1;

	CompanyChooseListener onCompanyChoose;

	public void setOnCompanyChoose(CompanyChooseListener onCompanyChoose) {
		this.onCompanyChoose = onCompanyChoose;
	}

	public ChooseCompanyDialog(Context context, int theme) {
		super(context, theme);

	}

	public ChooseCompanyDialog(Context context, ArrayList<CompanyInfo> companyInfoList) {
		super(context, R.style.customDialog);
		this.context = context;
		this.companyInfoList = companyInfoList;
	}

	/**
	 * Marks the first entry whose id equals companyID; for example, ids [7, 9, 12] with companyID
	 * 9 select row 1. Does nothing before onCreate has built the adapter, or when no id matches.
	 */
	public void checkCompany(long companyID) {
		int i = 0;
		for (CompanyInfo companyInfo : companyInfoList) {
			if (companyInfo.getId() == companyID && adapter != null) {
				adapter.selectPosition(i);
				break;
			}
			i++;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_company, null);
		lv_companys = (ListView) rootView.findViewById(R.id.lv_choose_company);
		adapter = new ChooseCompanyAdapter(context, companyInfoList);
		btn_setCompany = (Button) rootView.findViewById(R.id.btn_setCompany);
		btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
		lv_companys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				adapter.selectPosition(pos);
				position = pos;
			}
		});
		btn_setCompany.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With no row tapped, only a toast is shown and the dialog stays open. Otherwise
				// the id and name are read before dismissing, and the listener gets them
				// afterwards.
				if (position == -1) {
					ToastUtil.showBottom(context, "请选择公司");
				} else {
					long companyID = companyInfoList.get(position).getId();
					String companyTitle = companyInfoList.get(position).getOrgName();
					dismiss();
					if (onCompanyChoose != null) {
						onCompanyChoose.onCompanyChosen(companyID, companyTitle);
					}
				}
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		lv_companys.setAdapter(adapter);
		setContentView(rootView);
	}

	public interface CompanyChooseListener {
		public void onCompanyChosen(long companyID, String company);
	}

}
