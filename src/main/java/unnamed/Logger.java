/*
 * Writes to the Android log under one fixed tag, putting in front of each message a caller tag
 * built from the stack trace. buildCallerTag walks the frames, skips everything up to and
 * including Logger's own frames, and uses the first frame after them.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

/**
 * Logging helper that prefixes each message with the calling class, method and line.
 *
 */
public final class Logger {

    private static String buildCallerTag() {
        final String fqn = Logger.class.getName();
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        boolean afterLogger = false;
        // If no frame after Logger matches, the tag stays "[]: ".
        String callerTag = "[]: ";

        for(StackTraceElement frame : stackTrace) {
            try {
                if(!afterLogger) {
                    if(frame.getClassName().startsWith(fqn))
                        afterLogger = true;

                    continue;
                }

                // This wasn't a call from the log class. We have it.
                if(!frame.getClassName().startsWith(fqn)) {
                    callerTag = "[" + getSimpleClassName(Class.forName(frame.getClassName())) + ":" + frame.getMethodName() + ":" + frame.getLineNumber() + "]: ";
                    break;
                }
            }
            catch(final ClassNotFoundException ignored) {
            }
        }

        return callerTag;
    }

    private static String getSimpleClassName(final Class clazz) {
        if(clazz == null)
            return "";

        if(!TextUtils.isEmpty(clazz.getSimpleName()))
            return clazz.getSimpleName();

        // Anonymous classes have an empty simple name, so the name of the nearest enclosing class
        // that has one is used.
        return getSimpleClassName(clazz.getEnclosingClass());
    }

    public static void logVerbose(final String message) {
        Log.v("andLyrics", buildCallerTag() + message);
    }

    public static void logError(final String message) {
        Log.e("andLyrics", buildCallerTag() + message);
    }

    public static void logWarning(final String message) {
        Log.w("andLyrics", buildCallerTag() + message);
    }
}
