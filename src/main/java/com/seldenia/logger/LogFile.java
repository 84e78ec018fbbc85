/*
 * Appends a timestamped, tagged entry to the log file whose path and size limit are held in Logg,
 * creating the parent directories and the file on first use. Each call opens the file, empties it
 * if the new entry would exceed the limit, writes at the end and closes the file again.
 */
package com.seldenia.logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogFile {
    public static void writeLogAppend(String tag, String msg) {
        File logFile = new File(Logg.FILE_PATH);
        if (!logFile.exists()) {
            // The directory is everything before the last '/'; a path without '/' makes substring
            // throw.
            String path = Logg.FILE_PATH.substring(0, Logg.FILE_PATH.lastIndexOf("/"));
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 如果日志文件写入这条后会超大就清零重新记录
        long length = 0L;
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(Logg.FILE_PATH, "rw");
            // Each entry starts with a newline and is encoded as GB2312, so the size check counts
            // encoded bytes, not characters.
            byte[] log = String.format("\n%s %s %s", getCurTime(), tag, msg).getBytes("gb2312");
            length = raf.length();
            // Example: with the 10,485,760-byte limit and a 10,485,700-byte file, a 100-byte entry
            // gives 10,485,800, which exceeds the limit, so the file is emptied and this entry
            // becomes its only content.
            if (length + log.length > Logg.FILE_MAX_LENGTH) {
                raf.setLength(0);
                length = 0;
            }
            raf.seek(length);
            raf.write(log);
            raf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 日志文件中追加内容的前缀，记录当前时间
     */
    private static String getCurTime() {
        // Two-digit year with millisecond precision; a new formatter is created on every call.
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss.SSS");
        Date curDate = new Date(System.currentTimeMillis());
        return sdf.format(curDate);
    }
}
