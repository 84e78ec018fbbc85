// Stand-in for the Umeng analytics SDK (com.umeng.analytics, not served by any registry): nothing
// is sent anywhere; the calls are only recorded in the public fields below.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    public static boolean catchUncaughtExceptions;
    /** Pages started and not yet ended, in order. */
    public static final List<String> openPages = new ArrayList<String>();
    /** The screen last resumed and not yet paused, or null. */
    public static Context resumed;

    public static void setCatchUncaughtExceptions(boolean enabled) {
        catchUncaughtExceptions = enabled;
    }

    public static void onPageStart(String page) {
        openPages.add(page);
    }

    public static void onPageEnd(String page) {
        openPages.remove(page);
    }

    public static void onResume(Context context) {
        resumed = context;
    }

    public static void onPause(Context context) {
        if (resumed == context) {
            resumed = null;
        }
    }
}
