/*
 * Pops a title-less dialog up from the bottom of the screen with male, female and cancel entries,
 * all handled by one onClick. A male tap reports 1 and a female tap reports 0 to the
 * SexChooseListener. Every click, cancel included, then dismisses the dialog.
 */
package com.pelrerex.xyd.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelrerex.xyd.R;

public class ChooseSexDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private TextView tv_male;
	private TextView tv_female;
	private Button btn_cancel_sexDialog;
	private SexChooseListener onChooseSexListener;

	public void setOnChooseSexListener(SexChooseListener onChooseSexListener) {
		this.onChooseSexListener = onChooseSexListener;
	}

	public ChooseSexDialog(Context context) {
		super(context, R.style.dialog_from_buttom);
		this.context = context;
		// Must come before setContentView, because Android rejects window feature requests once
		// content is set. The transparent background lets the layout's own shape show through.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setGravity(Gravity.BOTTOM); // 使dialog从底部弹出
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		View rootView = LayoutInflater.from(context).inflate(R.layout.choose_sex_dialog, null);
		setContentView(rootView);
		tv_male = (TextView) findViewById(R.id.tv_male);
		tv_female = (TextView) findViewById(R.id.tv_female);
		btn_cancel_sexDialog = (Button) findViewById(R.id.btn_cancel_sexDialog);

		tv_female.setOnClickListener(this);
		tv_male.setOnClickListener(this);
		btn_cancel_sexDialog.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_male:
			if (onChooseSexListener != null) {
				onChooseSexListener.onSexChosen(1);
			}
			break;
		case R.id.tv_female:
			if (onChooseSexListener != null) {
				onChooseSexListener.onSexChosen(0);
			}
			break;
		case R.id.btn_cancel_sexDialog:
			break;
		default:
			break;
		}
		// Reached from every case, so the listener is always notified before the dialog closes.
		dismiss();
	}

	public interface SexChooseListener {
		public void onSexChosen(int sex);
	}

}
