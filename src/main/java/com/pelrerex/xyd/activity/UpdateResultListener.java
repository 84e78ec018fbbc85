/*
 * Callback whose a method, for status 0, passes the main activity and the received m object to
 * b.a. Every other status is ignored.
 */
package com.pelrerex.xyd.activity;

//更新监听器
class UpdateResultListener implements com.umeng.update.j {
    final MainActivity mainActivity;

    UpdateResultListener(MainActivity mainActivity1) {
        mainActivity = mainActivity1;
    }

    @Override
    public void a(int updateStatus, com.umeng.update.m updateInfo) {
        switch (updateStatus) {
            case 0:
                com.umeng.update.b.a(mainActivity, updateInfo);
                break;
            default:
                break;
        }
    }
}
