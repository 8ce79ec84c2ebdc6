package com.logging.printer;

import android.util.Log;

/**
 * Log facade over android.util.Log, switched on or off once at start-up.
 */
public final class LogPrinter {

    private static final String TAG = "Talos";
    /**
     * Off until init(true) is called; until then print does nothing.
     */
    private static boolean enabled;

    private LogPrinter() {
    }

    public static void init(boolean enable) {
        enabled = enable;
    }

    public static void print(Object message) {
        print(TAG, message);
    }

    public static void print(String tag, Object message) {
        if (enabled) {
            // String.valueOf logs a null message as "null" instead of throwing.
            Log.d(tag, String.valueOf(message));
        }
    }
}
