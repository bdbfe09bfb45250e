/*
 * Appends leveled lines to one log file per day under the directory given to init, optionally
 * echoing them to Logcat, and can install a process-wide handler that logs uncaught exceptions.
 * Until init sets logDir, trace writes nothing, crash reports included. trace is synchronized and
 * opens a fresh append-mode writer for each line, so lines from different threads land whole.
 */
package com.welterel.sdk.util.log;

import android.app.Application;
import android.util.Log;

import com.synolia.swing.util.DateTimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;

/**
 * 日志工具：按天写入日志目录下的 yyyy-MM-dd.log，级别同 android.util.Log(3 debug, 5 warn, 6 error)
 */
public final class LogUtil {

    private static int logLevel = Log.DEBUG; //低于此级别的日志不记录
    private static String logDir = null; //日志目录
    private static boolean isPrint = false; //是否同时输出到Logcat
    private static Thread.UncaughtExceptionHandler defaultHandler = null; //系统原有的异常处理
    private static Thread.UncaughtExceptionHandler crashHandler = null; //本工具的异常处理

    private LogUtil() {
    }

    /**
     * @param level 记录的最低级别
     * @param logDir 日志目录
     * @param isPrint 是否同时输出到Logcat
     */
    public static void init(int level, String logDir, boolean isPrint) {
        LogUtil.logLevel = level;
        LogUtil.logDir = logDir;
        LogUtil.isPrint = isPrint;
    }

    //记录一行日志：时间 级别 标签: 内容
    public static synchronized void trace(int level, String tag, String msg) {
        // With logLevel at Log.WARN (5), a Log.DEBUG (3) line is dropped and a Log.ERROR (6) line
        // is kept.
        if (level < logLevel || logDir == null) {
            return;
        }
        if (isPrint) {
            Log.println(level, tag, msg);
        }
        String time = DateTimeUtils.DateToString(new Date());
        File dir = new File(logDir);
        dir.mkdirs();
        // The file name takes the first 10 characters of the formatted time, so it relies on
        // DateTimeUtils.DateToString starting with the day; the true flag makes the stream append
        // rather than overwrite.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(dir, time.substring(0, 10) + ".log"), true), "UTF-8")) {
            // The letter index is level minus Log.VERBOSE (2): 3 gives D, 5 gives W and 6 gives E,
            // and a level outside 2..7 that passes the filter throws
            // StringIndexOutOfBoundsException.
            out.write(time + " " + "VDIWEA".charAt(level - Log.VERBOSE) + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 捕获全局未处理的异常，写入日志
     * @param application 应用
     * @param isHandOn 写入日志后是否再交给系统原有的处理(应用照常崩溃)
     */
    public static void processGlobalException(final Application application, final boolean isHandOn) {
        // On a repeat call the default handler is already crashHandler, and saving it would make
        // the new handler forward to itself through defaultHandler without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != crashHandler) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        crashHandler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                StringWriter sw = new StringWriter();
                ex.printStackTrace(new PrintWriter(sw));
                trace(Log.ERROR, application.getPackageName(), "线程" + thread.getName() + "未处理的异常:\n" + sw);
                if (isHandOn && defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, ex);
                }
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }
}
