/*
 * Inflates a panel of four image buttons that open the customer list, schedule, contract list and
 * chart index screens. It is not a View itself: callers add the public rootView to their own
 * layout. The Activity passed in serves both as the inflation context and as the starter of those
 * screens, and one instance listens to all four buttons.
 */
package com.pelrerex.xyd.ui.component;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.crm.chart.ChartIndexActivity;
import com.pelrerex.xyd.activity.crm.contract.ContractListActivity;
import com.pelrerex.xyd.activity.crm.customer.CustomerManagerListActivity;
import com.pelrerex.xyd.activity.crm.schedule.ScheduleProgramActivity;

public class CrmActionView implements View.OnClickListener {

    private Activity activity;

    /**
     * Inflated without a parent, so the root's XML layout attributes are not applied; the
     * container it is added to decides its size.
     */
    public View rootView;

    private ImageButton imgbtn_customer_manager;
    private ImageButton imgbtn_calendar_manager;
    private ImageButton imgbtn_contract_manager;
    private ImageButton imgbtn_performance_manager;


    public CrmActionView(Activity activity) {
        this.activity = activity;
        rootView = LayoutInflater.from(activity).inflate(R.layout.crm_action, null);

        imgbtn_customer_manager = (ImageButton) rootView.findViewById(R.id.imgbtn_customer_manager);
        imgbtn_calendar_manager = (ImageButton) rootView.findViewById(R.id.imgbtn_calendar_manager);
        imgbtn_contract_manager = (ImageButton) rootView.findViewById(R.id.imgbtn_contract_manager);
        imgbtn_performance_manager = (ImageButton) rootView.findViewById((R.id.imgbtn_performance_manager));

        imgbtn_customer_manager.setOnClickListener(this);
        imgbtn_calendar_manager.setOnClickListener(this);
        imgbtn_contract_manager.setOnClickListener(this);
        imgbtn_performance_manager.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked button's id. The schedule and contract screens also apply the
        // tran_in/tran_out animations, which must follow startActivity to take effect. The
        // customer and chart screens keep the default transition.
        switch (v.getId()) {
            case R.id.imgbtn_customer_manager: {
                Intent customerListIntent = new Intent(activity, CustomerManagerListActivity.class);
                activity.startActivity(customerListIntent);
            }
            break;
            case R.id.imgbtn_calendar_manager: {
                Intent intent = new Intent(activity, ScheduleProgramActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
            }
            break;
            case R.id.imgbtn_contract_manager: {
                Intent intent = new Intent(activity, ContractListActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
            }
            break;
            case R.id.imgbtn_performance_manager: {
                Intent intent = new Intent(activity, ChartIndexActivity.class);
                activity.startActivity(intent);

            }
            break;
            default:
                break;
        }
    }
}
