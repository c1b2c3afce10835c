/*
 * Thin static wrappers over android.util.Log with fixed levels. Trace lines go to one tag and are
 * written only when that tag is loggable at VERBOSE.
 */
package unnamed;

/** The app's log (Logger and AppLog joined): android.util.Log lines; trace only when enabled. */
public class Log {
    private static final String TRACE_TAG = "hexin_trace";

    /**
     * Follows the platform's per-tag log level, which can be changed at run time through the
     * log.tag system property.
     */
    public static boolean isEnabled() {
        return android.util.Log.isLoggable(TRACE_TAG, android.util.Log.VERBOSE);
    }

    public static void error(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void info(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    /**
     * log writes at info level, the same as info.
     */
    public static void log(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void logException(Throwable e) {
        android.util.Log.e("Exception", android.util.Log.getStackTraceString(e));
    }

    /**
     * The message is built only when tracing is on, so callers pay little otherwise.
     */
    public static void trace(String tag, int frameId, int pageId, int instanceId, String msg) {
        if (isEnabled()) {
            android.util.Log.v(TRACE_TAG, tag + " frame=" + frameId + " page=" + pageId + " instance=" + instanceId + " " + msg);
        }
    }

    /**
     * Example: step 3 gives "frame frame=… page=… instance=… step=3 msg" on the trace tag.
     */
    public static void traceFrame(int frameId, int pageId, int instanceId, int step, String msg) {
        trace("frame", frameId, pageId, instanceId, "step=" + step + " " + msg);
    }
}
