/*
 * Keeps the screen activity's mine flag in step with a toggle: checked stores 1, unchecked stores
 * 0.
 */
package com.pelrerex.xyd.activity.crm.contract;

import android.widget.CompoundButton;

class ContractScreenCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    final ContractScreenActivity activity;

    ContractScreenCheckedListener(ContractScreenActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // The boolean is stored as an int, so any later code that reads mine sees either 1 or 0.
        if (isChecked)
        {
            activity.mine = 1;
        } else
        {
            activity.mine = 0;
        }
    }
}
