/*
 * Finishes the picker with RESULT_OK and an Intent that carries only noset=true, with no atPersons
 * or atPersonNames.
 */
package com.pelrerex.xyd.activity.common;

import android.app.Activity;
import android.content.Intent;

class ResetRunnable implements Runnable {
    final ResetClickListener resetClick;

    ResetRunnable(ResetClickListener resetClick) {
        this.resetClick = resetClick;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.putExtra("noset", true);
        resetClick.activity.setResult(Activity.RESULT_OK, intent);
        resetClick.activity.finish();
    }
}
