// Stand-in for the Umeng update SDK (com.umeng.update, not served by any registry; the short
// names are the ones the app calls): told which button of the update dialog
// was pressed: 0 update now, 6 later, 7 ignore this version.
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int status);
}
