/*
 * Dialog that tells the user their company registration succeeded, with the company name from the
 * constructor inserted into a fixed message. Its layout is built in onCreate. The confirm button
 * closes the dialog and then calls the ConfirmListener given to setOnConfirmListener.
 */
package com.pelrerex.xyd.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelrerex.xyd.R;

public class TipDialog extends Dialog {
	private Button btn_companyInfo_sure;
	private String companyName;// 公司名称
	private TextView tv_tip_info;
	private Context context;

	public TipDialog(Context context, int theme, String companyName) {
		super(context, theme);
		this.context = context;
		this.companyName = companyName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 View view = LayoutInflater.from(context).inflate(R.layout.regist_tip_layout, null);		
		 setContentView(view);
		 tv_tip_info = (TextView) view.findViewById(R.id.tv_tip_info);
		 tv_tip_info.setText("[销易达]恭喜您注册企业成功，您注册的企业名为："+companyName+",默认您为该企业的管理员。您可以使用本账户登陆销易达官网设置企业组织结构、用户开通、授权等管理");
		 btn_companyInfo_sure=(Button) view.findViewById(R.id.btn_companyInfo_sure);
		 btn_companyInfo_sure.setOnClickListener(new DismissClickListener(this));
	}
	/**
	 * Package-private so DismissClickListener can read it. It is read at click time, so setting it
	 * after show still works, and when it is null the button only closes the dialog.
	 */
	ConfirmListener onConfirmListener;
	public void setOnConfirmListener(ConfirmListener onConfirmListener){
		this.onConfirmListener = onConfirmListener;
	}
	public interface ConfirmListener{
		public void onConfirm();
	}
}
