/*
 * Shows a short message in a custom toast layout, at the center or bottom of the screen, reusing
 * one static Toast while messages keep coming. Each show pushes back a one-second dismiss task. A
 * burst of calls therefore keeps the same toast up, and it is cancelled one second after the last
 * call.
 */
package com.pelrerex.xyd.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrerex.xyd.R;

public class ToastUtil {

    static Toast toast;
    private static String lastMessage;
    /**
     * new Handler() binds to the Looper of the thread that first loads this class, and the dismiss
     * task runs on that thread.
     */
    private static Handler handler = new Handler();
    private static Runnable dismissTask = new ToastDismissTask();

    private static void showToast(Context context, String message, int gravity) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = inflater.inflate(R.layout.custom_toast, null);
        TextView toast_text = (TextView) toastView.findViewById(R.id.toast_message);
        toast_text.setText(message);
        // Removing the pending dismiss first stops an older timer from cancelling the toast that
        // is about to show.
        handler.removeCallbacks(dismissTask);
        if (toast == null) {
            // Created with the first caller's context and kept in the static field until the
            // dismiss task clears it.
            toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        // 150 is the vertical offset in pixels from the chosen gravity edge.
        toast.setGravity(gravity, 0, 150);
        toast.setView(toastView);
        handler.postDelayed(dismissTask, 1000);
        toast.show();
    }

    public static void showCenter(Context context, String message) {
        showToast(context, message, Gravity.CENTER);
    }

    public static void showCenter(Context context, int message) {
        showToast(context, context.getString(message), Gravity.CENTER);
    }

    public static void showBottom(Context context, String message) {
        showToast(context, message, Gravity.BOTTOM);
    }

    public static void showBottom(Context context, int message) {
        showToast(context, context.getString(message), Gravity.BOTTOM);
    }

    public static void show(Context context, String message) {
        showToast(context, message, Gravity.BOTTOM);
    }

    public static void showSuccess(Context context, String message) {
        showToast(context, message, Gravity.CENTER);
    }

}
