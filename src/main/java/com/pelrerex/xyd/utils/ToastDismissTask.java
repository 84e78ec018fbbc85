/*
 * Cancels ToastUtil's shared toast and clears the field, so the next show creates a new Toast.
 */
package com.pelrerex.xyd.utils;

class ToastDismissTask implements Runnable {

    @Override
    public void run() {
        ToastUtil.toast.cancel();
        ToastUtil.toast = null;
    }
}
