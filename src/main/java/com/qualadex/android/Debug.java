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
        // The caller is the first frame after Debug's own. The frames before them differ by VM:
        // ART starts with VMStack.getThreadStackTrace and Thread.getStackTrace, a JVM (as under
        // Robolectric) with Thread.getStackTrace only.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        int index = 0;
        while (index < stack.length && !Debug.class.getName().equals(stack[index].getClassName())) {
            index++;
        }
        while (index < stack.length && Debug.class.getName().equals(stack[index].getClassName())) {
            index++;
        }
        StackTraceElement caller = index < stack.length ? stack[index] : null;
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
