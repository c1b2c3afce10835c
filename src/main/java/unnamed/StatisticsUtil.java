/*
 * Every entry point only writes a line to the Android log under the Statistics tag. Nothing is
 * sent or stored.
 */
package unnamed;

import android.util.Log;

/**
 * Usage statistics: this app only logs them.
 */
public class StatisticsUtil {
    private static final String TAG = "Statistics";

    public static void recordClick(String name) {
        Log.i(TAG, "click " + name);
    }

    public static void recordEvent(String name) {
        Log.i(TAG, "event " + name);
    }

    /**
     * Writes the same line as recordClick.
     */
    public static void sendClickEvent(String name) {
        Log.i(TAG, "click " + name);
    }

    public static void sendEvent(String name, int frameId, String target, boolean isClick, String stockCode) {
        // String concatenation prints null arguments as "null".
        Log.i(TAG, (isClick ? "click " : "event ") + name + " frame=" + frameId + " target=" + target + " stock=" + stockCode);
    }
}
