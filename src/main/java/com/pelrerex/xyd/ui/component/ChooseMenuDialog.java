/*
 * Builds a menu dialog with two actions and two count badges. Each action closes the dialog and
 * then calls its MenuChooseListener method. The views are looked up in the constructor, so the
 * count setters work even before the dialog is shown.
 */
package com.pelrerex.xyd.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelrerex.xyd.R;

public class ChooseMenuDialog extends Dialog {

	private Context context;
	private TextView tv_at_someone;
	private TextView tv_connect_command;
	private TextView tv_instructCount;
	private TextView tv_at_count;

	MenuChooseListener onMenuChooseListener;

	public void setOnMenuChooseListener(MenuChooseListener onMenuChooseListener) {
		this.onMenuChooseListener = onMenuChooseListener;
	}

	public ChooseMenuDialog(Context context) {
		super(context, R.style.customDialog);
		this.context = context;
		View rootView = LayoutInflater.from(context).inflate(R.layout.more_menu_layout, null);
		setContentView(rootView);
		tv_at_someone = (TextView) rootView.findViewById(R.id.tv_at_someone);
		tv_connect_command = (TextView) rootView.findViewById(R.id.tv_connect_command);
		tv_instructCount = (TextView) rootView.findViewById(R.id.tv_instructCount);
		tv_at_count = (TextView) rootView.findViewById(R.id.tv_at_count);
		tv_at_someone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses first, so the dialog is already closing when the listener runs. If no
				// listener is set, the tap only closes the dialog.
				dismiss();
				if (onMenuChooseListener != null) {
					onMenuChooseListener.onAtSomeoneChosen();
				}
			}
		});
		tv_connect_command.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (onMenuChooseListener != null) {
					onMenuChooseListener.onConnectCommandChosen();
				}
			}
		});

	}

	/**
	 * Shows the count only when it is positive; zero or a negative value clears the label. For
	 * example, 3 shows "3" and 0 shows nothing. setAtSomeCount follows the same rule.
	 */
	public void setInstructCount(int instructCount) {
		if (instructCount > 0) {
			tv_instructCount.setText(instructCount + "");
		} else {
			tv_instructCount.setText("");
		}

	}
	public void setAtSomeCount(int atSomeCount) {
		if (atSomeCount > 0) {
			tv_at_count.setText(atSomeCount + "");
		} else {
			tv_at_count.setText("");
		}
	}

	public interface MenuChooseListener {
		public void onAtSomeoneChosen();

		public void onConnectCommandChosen();
	}

}
