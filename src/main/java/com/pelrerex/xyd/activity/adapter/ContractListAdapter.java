/*
 * Fills a list with one row per ContractInfo, showing the agreement number, the total, sales and
 * paid amounts, and the creation time. getView reads the contract at the requested position from
 * the list given to the constructor. It reuses inflated rows through ContractViewHolder, so each
 * row's views are looked up only once.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.ContractInfo;
import com.pelrerex.xyd.utils.ChineseDateParser;

import java.util.List;

public class ContractListAdapter extends BaseAdapter {

	private Context context;
	private List<ContractInfo> contracts;

	public ContractListAdapter(Context context, List<ContractInfo> c) {
		this.context = context;
		this.contracts = c;
	}

	@Override
	public int getCount() {
		return contracts.size();
	}

	@Override
	public Object getItem(int arg0) {
		return contracts.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position serves as the id, so an id follows the row slot, not the contract.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContractInfo in = contracts.get(position);
		ContractViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_contract_list_item, null);
			viewHolder = new ContractViewHolder();
			viewHolder.contractNumber = (TextView) convertView.findViewById(R.id.contract_number);
			viewHolder.contractMoney = (TextView) convertView.findViewById(R.id.contract_money);
			viewHolder.salesAmount = (TextView) convertView.findViewById(R.id.sales_amount);
			viewHolder.returnAmount = (TextView) convertView.findViewById(R.id.return_amount);
			viewHolder.contractTime = (TextView) convertView.findViewById(R.id.contract_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ContractViewHolder) convertView.getTag();
		}
		viewHolder.contractNumber.setText(in.getAgreementNumber());
		// Each amount shows "0" when null; otherwise string concatenation gives the value's
		// toString text.
		if(in.getTotalMoney()!=null){
			viewHolder.contractMoney.setText(in.getTotalMoney() + "");
		}else{
			viewHolder.contractMoney.setText("0");
		}
		if(in.getSaleMoney()!=null){
			viewHolder.salesAmount.setText(in.getSaleMoney() + "");
		}else{
			viewHolder.salesAmount.setText("0");
		}
		if(in.getPayedMoney()!=null){
			viewHolder.returnAmount.setText(in.getPayedMoney() + "");
		}else{
			viewHolder.returnAmount.setText("0");			
		}
		// The creation time is passed as is to ChineseDateParser.toChineseDate for display.
		viewHolder.contractTime.setText(ChineseDateParser.toChineseDate(in.getCreateTime()));
		return convertView;
	}

	/**
	 * Stored as the row's tag, so a recycled row gets its five text views back without
	 * findViewById.
	 */
	public class ContractViewHolder {
		public TextView contractNumber;
		public TextView contractMoney;
		public TextView salesAmount;
		public TextView returnAmount;
		public TextView contractTime;
	}
}
