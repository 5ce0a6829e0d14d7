/*
 * Logging wrapper that emits only while the package is debuggable, checked on every call. Each
 * method takes a stack trace, records the direct caller's file, method and line, and then logs
 * with the file name as the tag and a method:line prefix on the message.
 */
package com.peltaria.basecompat.util;

import android.util.Log;

public class DebugLog {
    // debug Log控制
    static String fileName;
    /**
     * These statics keep the latest caller only between recordCaller and the Log call; the log
     * methods are synchronized, so another thread cannot overwrite them in between.
     */
    static String methodName;
    static int lineNumber;

    private DebugLog() {

    }

    public static boolean isDebuggable() {
        return AppUtil.isDebugAble();
    }

    private static String formatMessage(String message) {
        StringBuffer sb = new StringBuffer();
        sb.append("[").append(methodName).append(":").append(lineNumber)
                .append("]").append(message);
        return sb.toString();
    }

    /**
     * Index 0 is the logging method itself, because the Throwable is created there, and index 1 is
     * its caller. This holds only while each log method builds the trace itself and passes it here
     * directly.
     */
    private static void recordCaller(StackTraceElement[] sts) {
        fileName = sts[1].getFileName();
        methodName = sts[1].getMethodName();
        lineNumber = sts[1].getLineNumber();
    }

    public static synchronized void e(String message) {
        if (isDebuggable()) {
            StackTraceElement[] sts = new Throwable().getStackTrace();
            recordCaller(sts);
            Log.e(fileName, formatMessage(message));
        }
    }

    public static synchronized void i(String message) {
        if (isDebuggable()) {
            StackTraceElement[] sts = new Throwable().getStackTrace();
            recordCaller(sts);
            Log.i(fileName, formatMessage(message));
        }
    }

    public static synchronized void d(String message) {
        if (isDebuggable()) {
            StackTraceElement[] sts = new Throwable().getStackTrace();
            recordCaller(sts);
            Log.d(fileName, formatMessage(message));
        }
    }

    public static synchronized void v(String message) {
        if (isDebuggable()) {
            StackTraceElement[] sts = new Throwable().getStackTrace();
            recordCaller(sts);
            Log.v(fileName, formatMessage(message));
        }
    }

    public static synchronized void w(String message) {
        if (isDebuggable()) {
            StackTraceElement[] sts = new Throwable().getStackTrace();
            recordCaller(sts);
            Log.w(fileName, formatMessage(message));
        }
    }

    public static synchronized void wtf(String message) {
        if (isDebuggable()) {
            StackTraceElement[] sts = new Throwable().getStackTrace();
            recordCaller(sts);
            Log.wtf(fileName, formatMessage(message));
        }
    }
}
