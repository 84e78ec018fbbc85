/*
 * Click handler for TipDialog's confirm button: it closes the dialog first, then calls the
 * dialog's confirm callback if one has been set.
 */
package com.pelrerex.xyd.ui.component;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final TipDialog dialog;

    DismissClickListener(TipDialog tipdialog) {
        super();
        dialog = tipdialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        if(dialog.onConfirmListener!=null){
        	dialog.onConfirmListener.onConfirm();
        }
    }
}
