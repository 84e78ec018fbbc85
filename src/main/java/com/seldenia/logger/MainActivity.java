/*
 * Shows a layout, turns on every Logg output, sets the 10 MiB file limit and logs one sample
 * message at each of the five levels. As a result, each launch adds five entries to the system log
 * and appends five lines to the log file.
 */
package com.seldenia.logger;

import android.app.Activity;
import android.os.Bundle;

import com.pelrerex.xyd.R;

public class MainActivity extends Activity {
    private String tag = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_xyd);

        //是否开log，不开不会记录
        Logg.setDebug(true);
        //是否log.i等显示
        Logg.setPrint(true);
        //是否记录到文件中
        Logg.setPrintFile(true);
        //设置文件最大长度
        Logg.setMaxLogFileLength(10*1024*1024);
        Logg.i(tag, "输出日志内容测试1");
        Logg.e(tag, "输出日志内容测试1");
        Logg.v(tag, "输出日志内容测试1");
        Logg.d(tag, "输出日志内容测试1");
        Logg.w(tag, "输出日志内容测试1");
    }

}
