/*
 * Confirm-button handler for the delete dialog, bound to one customer id: a click asks the list
 * activity to delete that customer, ignoring which button or dialog fired.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final CustomerManagerListActivity activity;
    private final String customerId;

    ConfirmDeleteListener(CustomerManagerListActivity activity, String customerId) {
        this.activity = activity;
        this.customerId = customerId;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        activity.deleteCustomer(customerId);
    }
}
