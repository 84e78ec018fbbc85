/*
 * Static facade that sends each message to Android's log with a "[DEBUG] " prefix and, through
 * LogFile, to a size-capped file. Three static switches gate the output: DEBUG stops everything,
 * IS_PRINT controls the system log and IS_SAVE_FILE controls the file. All three start on and are
 * changed through the setters. The Throwable overloads write the message and the full stack trace
 * as two separate file entries, each with its own timestamp. LogFile reads the path and size limit
 * on every write, so a change applies from the next call.
 */
package com.seldenia.logger;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * 输出日志到文件类
 * 
 */
public class Logg {
    /**
     * Default destination; LogFile creates every directory before the last '/' if it is missing.
     */
    protected static String FILE_PATH = "/sdcard/data/mobileportal/log.txt";
    /**
     * 10 MiB (10,485,760 bytes). Once an entry would pass this size, the file is emptied rather
     * than rotated.
     */
    protected static int FILE_MAX_LENGTH = 10 * 1024 * 1024;

    // 是否开DEBUG，不开不会记录
    private static boolean DEBUG = true;
    // 是否打印Log
    private static boolean IS_PRINT = true;
    // 是否记录Log到文件
    private static boolean IS_SAVE_FILE = true;

    /**
     * The file receives the raw message without the "[DEBUG] " prefix that the system log line
     * carries.
     */
    public static void i(String tag, String msg) {
        if (!DEBUG) {
            return;
        }
        if (IS_PRINT) {
            Log.i(tag, String.format("[DEBUG] %s", msg));
        }
        if (IS_SAVE_FILE) {
            LogFile.writeLogAppend(tag, msg);
        }
    }

    /**
     * When file saving is on, getErrorInfo calls tr.printStackTrace, so this path needs a non-null
     * Throwable.
     */
    public static void i(String tag, String msg, Throwable tr) {
        if (!DEBUG) {
            return;
        }
        if (IS_PRINT) {
            Log.i(tag, String.format("[DEBUG] %s", msg), tr);
        }
        if (IS_SAVE_FILE) {
            LogFile.writeLogAppend(tag, msg);
            LogFile.writeLogAppend(tag, getErrorInfo(tr));
        }
    }

    public static void v(String tag, String msg) {
        if (!DEBUG) {
            return;
        }
        if (IS_PRINT) {
            Log.v(tag, String.format("[DEBUG] %s", msg));
        }
        if (IS_SAVE_FILE) {
            LogFile.writeLogAppend(tag, msg);
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (!DEBUG) {
            return;
        }
        if (IS_PRINT) {
            Log.v(tag, String.format("[DEBUG] %s", msg), tr);
        }
        if (IS_SAVE_FILE) {
            LogFile.writeLogAppend(tag, msg);
            LogFile.writeLogAppend(tag, getErrorInfo(tr));
        }
    }

    /**
     * Every level, including e, prefixes "[DEBUG] ", and the file entries carry no level marker at
     * all.
     */
    public static void e(String tag, String msg) {
        if (!DEBUG) {
            return;
        }
        if (IS_PRINT) {
            Log.e(tag, String.format("[DEBUG] %s", msg));
        }
        if (IS_SAVE_FILE) {
            LogFile.writeLogAppend(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (!DEBUG) {
            return;
        }
        if (IS_PRINT) {
            Log.e(tag, String.format("[DEBUG] %s", msg), tr);
        }
        if (IS_SAVE_FILE) {
            LogFile.writeLogAppend(tag, msg);
            LogFile.writeLogAppend(tag, getErrorInfo(tr));
        }
    }

    public static void d(String tag, String msg) {
        if (!DEBUG) {
            return;
        }
        if (IS_PRINT) {
            Log.d(tag, String.format("[DEBUG] %s", msg));
        }
        if (IS_SAVE_FILE) {
            LogFile.writeLogAppend(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (!DEBUG) {
            return;
        }
        if (IS_PRINT) {
            Log.d(tag, String.format("[DEBUG] %s", msg), tr);
        }
        if (IS_SAVE_FILE) {
            LogFile.writeLogAppend(tag, msg);
            LogFile.writeLogAppend(tag, getErrorInfo(tr));
        }
    }

    public static void w(String tag, String msg) {
        if (!DEBUG) {
            return;
        }
        if (IS_PRINT) {
            Log.w(tag, String.format("[DEBUG] %s", msg));
        }
        if (IS_SAVE_FILE) {
            LogFile.writeLogAppend(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (!DEBUG) {
            return;
        }
        if (IS_PRINT) {
            Log.w(tag, String.format("[DEBUG] %s", msg), tr);
        }
        if (IS_SAVE_FILE) {
            LogFile.writeLogAppend(tag, msg);
            LogFile.writeLogAppend(tag, getErrorInfo(tr));
        }
    }

    /**
     * 是否记录Log信息
     * 
     * @param flg
     */
    public static void setDebug(boolean flg) {
        // Every logging method checks this flag first, so false silences both outputs whatever the
        // other two flags say.
        DEBUG = flg;
    }

    public static void setPrint(boolean flg) {
        IS_PRINT = flg;
    }

    public static void setPrintFile(boolean flg) {
        IS_SAVE_FILE = flg;
    }

    /**
     * 修改log文件路径
     */
    public static void setLogFilePath(String path) {
        // The path is used as given, and it needs a '/' for LogFile to find the parent directory.
        FILE_PATH = path;
    }

    /**
     * 修改log文件大小，大于这个就重置
     */
    public static void setMaxLogFileLength(int length) {
        // Zero or a negative value makes every entry exceed the limit, so the file is emptied
        // before each write and holds only the latest entry.
        FILE_MAX_LENGTH = length;
    }

    private static String getErrorInfo(Throwable tr) {
        Writer writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        // Writes the stack trace, including any causes, into an in-memory string that becomes one
        // file entry.
        tr.printStackTrace(pw);
        pw.close();
        String error = writer.toString();
        return error;
    }
}
