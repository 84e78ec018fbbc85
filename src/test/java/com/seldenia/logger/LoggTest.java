/*
 * Checks that each Logg line goes both to Android's log, captured by ShadowLog, and to a file read
 * back as GB2312 that stays within its maximum length. It also checks that opening MainActivity
 * logs five lines.
 */
package com.seldenia.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggTest {

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), Charset.forName("gb2312"));
    }

    @Test
    public void writesLogAndFileWithinItsSize() throws Exception {
        // The sub directory is not created here, so Logg's first write has to make it.
        File file = new File(Files.createTempDirectory("logg").toFile(), "sub/log.txt");
        Logg.setLogFilePath(file.getPath());
        Logg.setMaxLogFileLength(300);
        for (int i = 0; i < 20; i++) {
            Logg.i("LoggTest", "第" + i + "行");
            // The limit is checked after every line, not only at the end.
            assertTrue(file.length() <= 300);
        }
        String text = read(file);
        assertTrue(text.endsWith(" LoggTest 第19行"));
        // After 20 lines within 300 bytes the first line is gone from the file, while the last
        // line ends it.
        assertTrue(!text.contains("第0行"));
        ShadowLog.LogItem last = ShadowLog.getLogsForTag("LoggTest").get(19);
        assertEquals(Log.INFO, last.type);
        // The entry is logged at INFO level while its message carries a DEBUG prefix.
        assertEquals("[DEBUG] 第19行", last.msg);
    }

    @Test
    public void mainActivityLogsItsLinesWhenOpened() throws Exception {
        File file = new File(Files.createTempDirectory("logg").toFile(), "log.txt");
        Logg.setLogFilePath(file.getPath());
        Robolectric.buildActivity(MainActivity.class).setup();
        // A limit of -1 keeps trailing empty pieces, so the piece count minus one counts every
        // occurrence, even one at the very end.
        assertEquals(5, read(file).split("MainActivity 输出日志内容测试1", -1).length - 1);
        assertEquals(5, ShadowLog.getLogsForTag("MainActivity").size());
    }
}
