/*
 * Drives horizontal sliding of a parent's SlidingChild children from touch events the parent
 * forwards. shouldInterceptTouchEvent handles ACTION_DOWN by recording the start point, reading
 * the current offset, recomputing the range and stopping any running animation; onTouchEvent turns
 * horizontal drags into scrollTo calls on each child's sliding view. On release the gesture either
 * flings or settles to a snap target through one Scroller, which the parent must advance by
 * calling computeScroll. Each animation step posts an invalidate, so the loop keeps running until
 * the Scroller finishes. When the parent is a RecyclerView, state changes are pushed into it and
 * reported to the Callback.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;

public class SlidingScrollController {
    /**
     * Position of the last ACTION_DOWN seen while intercepting; isDragging measures distance from
     * here.
     */
    public float downX = 0, downY = 0;
    /**
     * X of the previous event; each move scrolls by lastX minus the new x.
     */
    public float lastX = 0;
    /**
     * Down position used for tap detection; onTouchEvent updates it only while the callback
     * reports IDLE.
     */
    public float initialX = 0, initialY = 0;
    public int touchSlop;
    /**
     * Largest allowed scrollX, recomputed on every down; drags and flings stay within [0,
     * scrollRange].
     */
    public int scrollRange;
    /**
     * True when a down stopped a running animation, which suppresses onTap for that gesture.
     */
    public boolean interrupted = false;
    public VelocityTracker velocityTracker;
    public boolean dragging = false;
    /**
     * Last scrollX read back after a scroll or on down; settleIfPastEdge compares against it.
     */
    public int scrollOffset = 0;
    /**
     * Tell computeScroll which Scroller animation is running, so that it knows the next step once
     * the animation finishes.
     */
    public boolean flinging = false;
    public boolean settling = false;


    public Scroller scroller;
    public ViewGroup slidingParent;
    public final Callback callback;

    public static SlidingScrollController create(ViewGroup slidingParent, Callback callback) {
        return new SlidingScrollController(slidingParent, callback);
    }

    public SlidingScrollController(ViewGroup slidingParent, Callback callback) {
        if (slidingParent == null) {
            throw new IllegalArgumentException("Parent view may not be null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("Callback may not be null");
        }
        touchSlop = ViewConfiguration.get(slidingParent.getContext()).getScaledTouchSlop();
        this.scroller = new Scroller(slidingParent.getContext());
        this.callback = callback;

        this.slidingParent = slidingParent;
    }

    /**
     * Moves only when the result stays within [0, scrollRange]; with scrollX 90, range 100 and dx
     * 20 the target of 110 is rejected. A dx of 0 falls into the else branch and rescrolls to the
     * same offset.
     */
    private boolean scrollBy(int dx) {
        if (dx > 0) {
            if (getSlidingScrollX() + dx <= scrollRange) {
                return scrollToOffset(getSlidingScrollX() + dx);
            }
        } else {
            if (getSlidingScrollX() + dx >= 0) {
                return scrollToOffset(getSlidingScrollX() + dx);
            }
        }
        // At an edge, the first SlidingChild's allowToSlid decides whether the move still counts
        // as consumed.
        for (int i = 0; i < slidingParent.getChildCount(); i++) {
            View child = slidingParent.getChildAt(i);
            if (!(child instanceof SlidingChild)) {
                continue;
            }
            return ((SlidingChild) child).allowToSlid();
        }
        return false;
    }

    /**
     * The tracker is obtained lazily and recycled in flingOrSettle, so each gesture starts with a
     * fresh one.
     */
    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Acts only for RecyclerView parents and only on a real change; any exception is logged and
     * swallowed, and onStateChanged is then not called.
     */
    private void applyScrollState(int newState) {
        try {
            if (slidingParent instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) slidingParent;
                if (recyclerView.getScrollState() != newState) {
                    // RecyclerView#setScrollState is not public, so it is invoked via reflection
                    Method method = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
                    method.setAccessible(true);
                    method.invoke(slidingParent, newState);
                    // Restores the accessibility flag once the call has succeeded.
                    method.setAccessible(false);

                    if (callback != null) {
                        callback.onStateChanged(newState);
                    }
                }
            }
        } catch (Exception e) {
            Log.logException(e);
        }
    }

    private void settleToSnap() {
        // With a zero range there is no snap: the gesture ends at IDLE.
        if (scrollRange == 0) {
            applyScrollState(RecyclerView.SCROLL_STATE_IDLE);
            return;
        }
        // The first SlidingChild picks the snap point from the current scrollX; a negative value
        // means no snap.
        int target = getSnapTarget();
        if (target >= 0) {
            settling = true;
            // Animates by the difference over the default duration; from scrollX 30 to target 100
            // that is dx 70.
            scroller.startScroll(getSlidingScrollX(), 0, target - getSlidingScrollX(), 0);
            slidingParent.postInvalidate();
        } else {
            applyScrollState(RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    /**
     * Returns -1 when no child is a SlidingChild, which settleToSnap treats as no snap.
     */
    private int getSnapTarget() {
        for (int i = 0; i < slidingParent.getChildCount(); i++) {
            View child = slidingParent.getChildAt(i);
            if (!(child instanceof SlidingChild)) {
                continue;
            }
            return ((SlidingChild) child).onPreIdle(getSlidingScrollX());
        }
        return -1;
    }

    /**
     * Skips SlidingChild entries without a sliding view and returns 0 when none has one.
     */
    private int getSlidingScrollX() {
        for (int i = 0; i < slidingParent.getChildCount(); i++) {
            View child = slidingParent.getChildAt(i);
            if (!(child instanceof SlidingChild)) {
                continue;
            }
            View slidingView = ((SlidingChild) child).getSlidingView();
            if (slidingView != null) {
                return slidingView.getScrollX();
            }
        }
        return 0;
    }

    /**
     * May return null, which is passed as-is to the range calculation.
     */
    private View getFirstSlidingChild() {
        for (int i = 0; i < slidingParent.getChildCount(); i++) {
            View child = slidingParent.getChildAt(i);
            if (!(child instanceof SlidingChild)) {
                continue;
            }
            return child;
        }
        return null;
    }

    private void updateScrollRange() {
        if (slidingParent.getChildCount() > 0) {
            // Content width excludes the horizontal padding; with no children the previous range
            // is kept.
            int width = slidingParent.getWidth() - slidingParent.getPaddingLeft() - slidingParent.getPaddingRight();
            scrollRange = ScrollUtils.ScrollMath.getScrollRange(width, getFirstSlidingChild());
        }
        // Clears dragging on every down, so each gesture must cross the slop again.
        dragging = false;
    }

    /**
     * Marks the gesture as interrupted only when an animation was actually cut short.
     */
    private void stopScroller() {
        if (!scroller.isFinished()) {
            flinging = false;
            interrupted = true;
            scroller.abortAnimation();
        } else {
            interrupted = false;
        }
    }

    private void flingOrSettle() {
        // Units of 1000 give pixels per second.
        velocityTracker.computeCurrentVelocity(1000);
        int initialVelocity = (int) velocityTracker.getXVelocity();
        // Below 500 px/s the content snaps; faster releases fling and snap once the fling ends.
        if (Math.abs(initialVelocity) < 500) {
            settleToSnap();
        } else {
            flinging = true;
            // Velocity is negated because a rightward finger (positive velocity) lowers scrollX;
            // +800 px/s flings toward 0.
            scroller.fling(getSlidingScrollX(), 0, -initialVelocity, 0, 0, scrollRange, 0, 0);
            slidingParent.postInvalidate();
        }
        // Cleared here, so it is never reused past a release or a cancel.
        velocityTracker.recycle();
        velocityTracker = null;
    }

    /**
     * Compares the stored scrollOffset, not the live scrollX, with a range computed from the
     * current layout.
     */
    public void settleIfPastEdge() {
        int width = slidingParent.getWidth() - slidingParent.getPaddingLeft() - slidingParent.getPaddingRight();
        int calculatedScrollRange = ScrollUtils.ScrollMath.getScrollRange(width, getFirstSlidingChild());

        if (scrollOffset >= calculatedScrollRange) {
            scrollToEnd();
        }
    }

    /**
     * Leaves flinging and settling set, so the next computeScroll still runs the finishing step.
     */
    public void abortScroll() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    /**
     * Horizontal movement must exceed the slop and be more than twice the vertical; with slop 16,
     * dx 20 passes against dy 8 but fails against dy 12.
     */
    private boolean isDragging(float x, float y) {
        float dx = Math.abs(x - downX);
        float dy = Math.abs(y - downY);
        return dx > touchSlop && dx > dy * 2.0f;
    }

    /**
     * Scrolls every SlidingChild in child order and stops with false at the first child that
     * refuses, skipping onScrolled.
     */
    private boolean scrollToOffset(int requestedOffset) {
        for (int i = 0; i < slidingParent.getChildCount(); i++) {
            View child = slidingParent.getChildAt(i);
            if (!(child instanceof SlidingChild)) {
                continue;
            }
            SlidingChild slidingChild = (SlidingChild) child;
            if (!slidingChild.allowToSlid()) {
                return false;
            }
            View slidingView = slidingChild.getSlidingView();
            if (slidingView != null) {
                slidingView.scrollTo(requestedOffset, 0);
                // Passes the scrollX read back from the view rather than the requested value.
                slidingChild.onSliding(slidingView.getScrollX());
            }
        }
        // onScrolled fires on success even when no child moved, in which case the offset reads as
        // 0.
        scrollOffset = getSlidingScrollX();
        callback.onScrolled(scrollOffset, scrollRange);
        return true;
    }

    /**
     * Each frame applies the Scroller's position and posts another invalidate; when it ends, a
     * fling hands over to a snap and a snap ends at IDLE.
     */
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollToOffset(scroller.getCurrX());
            slidingParent.postInvalidate();
        } else {
            if (flinging) {
                flinging = false;
                settleToSnap();
            } else if (settling) {
                settling = false;
                applyScrollState(RecyclerView.SCROLL_STATE_IDLE);
            }
        }
    }


    /**
     * Consumes the event only when a drag ends on ACTION_UP or a move actually scrolled.
     */
    public boolean onTouchEvent(MotionEvent event) {
        trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    flingOrSettle();
                }
                // A tap needs both axes within the slop of the recorded down point and no stopped
                // animation.
                if (Math.abs(event.getX() - initialX) < touchSlop
                        && Math.abs(event.getY() - initialY) < touchSlop && !interrupted) {
                    callback.onTap(event.getX(), event.getY());
                }
                if (dragging) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isDragging(event.getX(), event.getY())) {
                    dragging = true;
                }
                boolean moving = false;
                if (dragging) {
                    // Moving the finger 10 px left gives dx +10, which raises scrollX.
                    moving = scrollBy((int) (lastX - event.getX()));
                }
                // Updated even before dragging starts, so the first scroll moves by the latest
                // step, not by the whole distance since down.
                lastX = event.getX();
                if (moving) {
                    // Reports SETTLING on each consumed move; applyScrollState ignores repeats.
                    applyScrollState(RecyclerView.SCROLL_STATE_SETTLING);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    flingOrSettle();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (callback.getState() == RecyclerView.SCROLL_STATE_IDLE) {
                    initialX = event.getX();
                    initialY = event.getY();
                }
                break;
        }
        return false;
    }

    /**
     * Recomputes the range from the current layout instead of using the stored field.
     */
    public void scrollToEnd() {
        int width = slidingParent.getWidth() - slidingParent.getPaddingLeft() - slidingParent.getPaddingRight();
        int calculatedScrollRange = ScrollUtils.ScrollMath.getScrollRange(width, getFirstSlidingChild());
        scrollToOffset(calculatedScrollRange);
    }

    /**
     * ACTION_DOWN is never intercepted but resets the gesture state. With canScroll every move is
     * intercepted, and ancestors are blocked only while the move is horizontal. Otherwise only a
     * horizontal drag is intercepted.
     */
    public boolean shouldInterceptTouchEvent(MotionEvent event) {
        trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (callback.canScroll()) {
                    slidingParent.getParent().requestDisallowInterceptTouchEvent(isDragging(event.getX(), event.getY()));
                    return true;
                } else if (isDragging(event.getX(), event.getY())) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastX = event.getX();
                scrollOffset = getSlidingScrollX();
                updateScrollRange();
                stopScroller();
                if (callback.canScroll()) {
                    // Blocks ancestors from the start so the first moves arrive here; the move
                    // branch lifts this if the motion is not horizontal.
                    slidingParent.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return false;
    }

    public void resetScroll() {
        scrollToOffset(0);
    }

    /**
     * Stores the value only and moves no view; it affects settleIfPastEdge.
     */
    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    public int getScrollOffset() {
        return this.scrollOffset;
    }

    /**
     * getState and canScroll must be implemented; the other hooks do nothing by default.
     */
    public abstract static class Callback {
        public void onTap(float x, float y) {
        }

        /**
         * Compared with IDLE on down to decide whether to record the tap origin.
         */
        public abstract int getState();

        /**
         * Selects the interception policy in shouldInterceptTouchEvent.
         */
        public abstract boolean canScroll();

        public void onScrolled(int scrollOffset, int scrollRange) {
        }

        public void onStateChanged(int state) {
        }
    }
}
