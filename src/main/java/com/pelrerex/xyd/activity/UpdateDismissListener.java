/*
 * Callback registered by the forced-update branch of the version check. When its a method gets
 * status 6 or 7, it finishes the main activity, reached through the version listener; every other
 * code is ignored.
 */
package com.pelrerex.xyd.activity;

class UpdateDismissListener implements com.umeng.update.j {
    final VersionCheckListener versionListener;

    UpdateDismissListener(VersionCheckListener versionCheckListener) {
        versionListener = versionCheckListener;
    }

    @Override
    public void a(int arg0, com.umeng.update.m arg1) {
        switch (arg0) {
            case 6:
                versionListener.mainActivity.finish();
                break;
            case 7:
                versionListener.mainActivity.finish();
                break;
        }
    }
}
