/*
 * Reads the current default uncaught-exception handler once, at construction. uncaughtException
 * logs the throwable under the UncaughtException tag and then calls handleCrash. The outcome
 * depends on whether XiaoYiDaApplication.getInstance() returns null at the moment of the crash.
 */
package com.pelrerex.xyd.exception;

import android.os.Process;

import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.seldenia.logger.Logg;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,记录日志后交由应用处理,无应用实例时结束进程.
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "UncaughtException";

    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The message is empty and only the throwable is passed. The thread argument is not used.
        Logg.e(TAG, "", ex);
        handleCrash();
    }

    private void handleCrash() {
        XiaoYiDaApplication instance = XiaoYiDaApplication.getInstance();
        // With a live application instance, recovery is left to onFC. Otherwise the process ends
        // itself by killing its own pid.
        if (instance != null) {
        	Logg.e(TAG, "UncaughtException-->onFC");
        	instance.onFC();
        }else{
        	Logg.e(TAG, "UncaughtException-->killProcess");
        	Process.killProcess(Process.myPid());
        }
    }
}
