/*
 * Handles title bar clicks for the customer list: the left button turns on the exit animation and
 * then finishes the activity, while the right text opens the screen for creating a customer.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.content.Intent;
import android.view.View;

import com.pelrerex.xyd.R;

class TitleBarClickListener implements View.OnClickListener {
    final CustomerManagerListActivity activity;

    TitleBarClickListener(CustomerManagerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.title_btn_left:
                activity.setOutAnim(true);
                activity.finish();
                break;
            case R.id.title_tv_right:
                intent = new Intent(activity, CreateCustomerActivity.class);
                activity.startActivity(intent);
                break;
        }
    }
}
