package unnamed;

import android.view.View;

/**
 * A row whose sliding view SlidingScrollController scrolls horizontally.
 */
public interface SlidingChild {
    /** Whether the row may be slid now. */
    boolean allowToSlid();

    /** The part of the row that scrolls, or null. */
    View getSlidingView();

    /** Told the offset when motion stops; returns the offset to settle at, or -1 for none. */
    int onPreIdle(int scrollX);

    /** Told each new offset of the sliding view. */
    void onSliding(int scrollX);
}
