/*
 * Delayed task that TipLoadingDialog posts so it can retry its own dismiss once the minimum
 * display time has passed.
 */
package com.pelrerex.xyd.ui.component;

class DismissRunnable implements Runnable {
	final TipLoadingDialog dialog;

	DismissRunnable(TipLoadingDialog tiploadingdialog) {
		super();
		dialog = tiploadingdialog;
	}

	public void run() {
		dialog.dismiss();
	}
}
