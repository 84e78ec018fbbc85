// Stand-in for the Umeng update SDK (com.umeng.update, not served by any registry; the short
// names are the ones the app calls): a listener told the status of an update check,
// with the update found (status 0) or null (status 1, no update).
package com.umeng.update;

public interface j {
    void a(int status, m info);
}
