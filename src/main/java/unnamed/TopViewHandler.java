/*
 * Keeps two flags for a scrolling view and from them decides, on each touch, whether the view or
 * its parent scrolls. Callers set the flags as the page's top view scrolls, then route every touch
 * through onTouch before the view handles it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Decides whether its view scrolls itself: always outside top-view mode; in top-view mode only
 * once the parent has scrolled its top view away (parent over-scroll), before that the parent
 * takes the drag.
 */
public class TopViewHandler {
    public final View view;
    public boolean parentOverScroll;
    public boolean topViewMode;

    public TopViewHandler(View view) {
        this.view = view;
    }

    public void setParentOverScroll(boolean parentOverScroll) {
        this.parentOverScroll = parentOverScroll;
    }

    public void setTopViewMode(boolean topViewMode) {
        this.topViewMode = topViewMode;
    }

    public boolean canScrollSelf() {
        // Only topViewMode true with parentOverScroll false makes the view yield; every other pair
        // lets it scroll.
        return !topViewMode || parentOverScroll;
    }

    /**
     * Called before the view handles a touch: keeps the parent from intercepting while the view
     * scrolls itself, and returns false for a move that the parent is to take instead.
     */
    public boolean onTouch(MotionEvent ev) {
        boolean self = canScrollSelf();
        if (view.getParent() != null) {
            // Passing false lets the parent intercept again, so the permission is renewed on every
            // event rather than held.
            view.getParent().requestDisallowInterceptTouchEvent(self);
        }
        // Down, up and cancel always pass; only a move is refused while the parent is to scroll.
        return self || ev.getActionMasked() != MotionEvent.ACTION_MOVE;
    }
}
