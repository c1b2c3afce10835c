/*
 * Works out how far the sliding part of a list row can scroll sideways.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class ScrollUtils {

    public static class ScrollMath {
        /**
         * How far the sliding view of a SlidingChild row can scroll: where its content ends in the
         * row minus the visible width. 0 for a null row, a row that is not a SlidingChild, or one
         * without a sliding view.
         */
        public static int getScrollRange(int width, View row) {
            if (!(row instanceof SlidingChild)) {
                return 0;
            }
            View slidingView = ((SlidingChild) row).getSlidingView();
            if (slidingView == null) {
                return 0;
            }
            int contentWidth = slidingView.getWidth();
            if (slidingView instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) slidingView;
                for (int i = 0; i < group.getChildCount(); i++) {
                    // The content ends at the furthest child right edge plus the right padding, or
                    // at the view's own width if that is larger. Children ending at 500 with
                    // padding 10 in a 300-wide view give 510.
                    contentWidth = Math.max(contentWidth, group.getChildAt(i).getRight() + group.getPaddingRight());
                }
            }
            int left = 0;
            // Adds up left offsets from the sliding view up to the row, which gives its x position
            // inside the row. The walk stops when the parent is not a View.
            for (View v = slidingView; v != row && v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                left += v.getLeft();
            }
            // For example, left 100, content 510 and width 400 give 210. A negative result becomes
            // 0.
            return Math.max(0, left + contentWidth - width);
        }
    }
}
