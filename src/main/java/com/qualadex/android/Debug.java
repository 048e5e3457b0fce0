package com.qualadex.android;

import android.util.Log;

/**
 * Logs through android.util.Log. A message with arguments is a printf-style format; a single
 * value is logged as its string (a Throwable with its stack trace); no message logs the calling
 * method. The tag is the calling class.
 */
public final class Debug {

    private Debug() {
    }

    public static void v() {
        log(Log.VERBOSE, null);
    }

    public static void v(Object message, Object... args) {
        log(Log.VERBOSE, message, args);
    }

    public static void w(Object message, Object... args) {
        log(Log.WARN, message, args);
    }

    public static void e(Object message, Object... args) {
        log(Log.ERROR, message, args);
    }

    private static void log(int priority, Object message, Object... args) {
        // [0] getStackTrace, [1] log, [2] v/w/e, [3] the caller
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        StackTraceElement caller = stack.length > 3 ? stack[3] : null;
        String tag = caller != null ? caller.getClassName().substring(caller.getClassName().lastIndexOf('.') + 1) : "Debug";
        String method = caller != null ? caller.getMethodName() : "";
        String text;
        if (message == null) {
            text = method;
        } else if (message instanceof Throwable && args.length == 0) {
            text = method + ": " + Log.getStackTraceString((Throwable) message);
        } else if (args.length > 0) {
            text = method + ": " + String.format(String.valueOf(message), args);
        } else {
            text = method + ": " + message;
        }
        Log.println(priority, tag, text);
    }
}
