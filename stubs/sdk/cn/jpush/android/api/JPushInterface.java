// Stand-in for the JPush push SDK (cn.jpush.android.api, not served by any registry): no push
// service exists here, so the calls are only recorded in the public fields below.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /** Whether pushes are stopped (stopPush) rather than running (resumePush). */
    public static boolean stopped;
    /** The last silence period: start hour, start minute, end hour, end minute. */
    public static int[] silenceTime;
    /** The screen last resumed and not yet paused, or null. */
    public static Context resumed;
    /** How many times the notifications were cleared. */
    public static int clearCount;

    public static void clearAllNotifications(Context context) {
        clearCount++;
    }

    public static void onResume(Context context) {
        resumed = context;
    }

    public static void onPause(Context context) {
        if (resumed == context) {
            resumed = null;
        }
    }

    public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        silenceTime = new int[] { startHour, startMinute, endHour, endMinute };
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }
}
