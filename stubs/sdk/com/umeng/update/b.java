// Stand-in for the Umeng update SDK (com.umeng.update, not served by any registry; the short
// names are the ones the app calls): the update agent. There is no update server,
// so every check reports status 1 (no update) to the listener set with a(j). a(Context, m) shows
// the app's own update description in a dialog whose buttons report 0 (update now), 6 (later) and
// 7 (ignore) to the listener set with a(UmengDialogButtonListener).
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class b {
    static final int STATUS_NO_UPDATE = 1;
    static final int BUTTON_UPDATE = 0;
    static final int BUTTON_LATER = 6;
    static final int BUTTON_IGNORE = 7;

    private static boolean wifiOnly = true;
    private static boolean ownDialog = true;
    private static j listener;
    private static UmengDialogButtonListener buttonListener;
    private static int checks;

    /** Whether updates are looked for on Wi-Fi only. */
    public static void d(boolean onlyWifi) {
        wifiOnly = onlyWifi;
    }

    /** Sets the listener told the result of each check. */
    public static void a(j updateListener) {
        listener = updateListener;
    }

    /** Turns off the agent's own dialog: the app shows one itself with a(Context, m). */
    public static void a() {
        ownDialog = false;
    }

    /** Checks for an update. */
    public static void c(Context context) {
        check();
    }

    /** Checks for an update that must be installed. */
    public static void b(Context context) {
        check();
    }

    private static void check() {
        checks++;
        if (listener != null) {
            listener.a(STATUS_NO_UPDATE, null);
        }
    }

    /** Shows the update dialog for info. */
    public static void a(Context context, final m info) {
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int status = which == DialogInterface.BUTTON_POSITIVE ? BUTTON_UPDATE
                        : which == DialogInterface.BUTTON_NEUTRAL ? BUTTON_IGNORE : BUTTON_LATER;
                if (buttonListener != null) {
                    buttonListener.onClick(status);
                }
            }
        };
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + (info.c_3 == null ? "" : info.c_3))
                .setMessage(info.b)
                .setPositiveButton("立即更新", click)
                .setNegativeButton("以后再说", click)
                .setNeutralButton("忽略该版", click)
                .show();
    }

    /** Sets the listener told which dialog button was pressed. */
    public static void a(UmengDialogButtonListener l) {
        buttonListener = l;
    }
}
