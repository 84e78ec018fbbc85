/*
 * Progress dialog that can't be cancelled by the user and, unless setLimit(false) is called, stays
 * on screen for at least 500 ms. show records the start time, and dismiss defers itself through
 * DismissRunnable when it is called too early.
 */
package com.pelrerex.xyd.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrerex.xyd.R;

public class TipLoadingDialog extends Dialog {

    private TextView tv_centerTip;
    private ProgressBar progress;
    private boolean limit = true;

    public TipLoadingDialog(Context context) {
        super(context, R.style.customDialog);
        setContentView(R.layout.progress_layout);
        tv_centerTip = (TextView)findViewById(R.id.tv_center);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        tv_centerTip.setText(message);
    }
   public void setLimit(boolean limit) {
	   this.limit=limit;
   }
   public void startAnimation() {
   }

    @Override
    public void dismiss() {
        long current = System.currentTimeMillis();
		// Example: dismiss called 200 ms after show posts a retry 300 ms later. The retry calls
		// this method again, finds that 500 ms have passed and closes the dialog.
		if (current - startTime < 500 && limit) {
			tv_centerTip.postDelayed(new DismissRunnable(this), 500
					- (current - startTime));
		} else {
			super.dismiss();
		}
    }
    private long startTime;
	@Override
	public void show() {
		startTime = System.currentTimeMillis();
		super.show();
	}
    
}
