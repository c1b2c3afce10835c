/*
 * Checks how TopViewListView and TopViewScrollView decide, on a move, whether to stop their parent
 * from intercepting the drag. Each view sits in a Page that records the last
 * requestDisallowInterceptTouchEvent value. move sends one ACTION_MOVE straight to the view's
 * onTouchEvent and returns that value. By default the view keeps the drag. Top-view mode hands it
 * to the parent, parent over-scroll on top of that takes it back, and clearing both restores the
 * default.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.TopViewNotifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class TopViewTest {

    /** The page around the view: records whether the view keeps it from intercepting. */
    static class Page extends FrameLayout {
        /**
         * This holds the last value passed to requestDisallowInterceptTouchEvent; move resets it
         * to null before each event.
         */
        Boolean disallow;

        Page(Context context) {
            super(context);
        }

        @Override
        public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            disallow = disallowIntercept;
            // The super call keeps FrameLayout's own handling after recording.
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    private static Boolean move(Page page, View view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10, 0);
        page.disallow = null;
        boolean handled = view.onTouchEvent(event);
        // When the view lets its parent take the drag, it must also report the event as unhandled.
        if (!page.disallow) {
            assertFalse(handled);
        }
        return page.disallow;
    }

    @Test
    public void topViewFlagsDecideWhoTakesTheDrag() {
        Context context = RuntimeEnvironment.getApplication();
        TopViewListView list = new TopViewListView(context);
        TopViewScrollView scroll = new TopViewScrollView(context);
        // Plays the inflater: each view puts its handler in place when inflation finishes.
        list.onFinishInflate();
        scroll.onFinishInflate();
        for (View view : new View[]{list, scroll}) {
            Page page = new Page(context);
            page.addView(view);
            TopViewNotifier notifier = (TopViewNotifier) view;
            assertEquals(true, move(page, view));
            notifier.notifyTopViewMode(true);
            assertEquals(false, move(page, view));
            notifier.notifyParentOverScroll(true);
            assertEquals(true, move(page, view));
            notifier.notifyParentOverScroll(false);
            notifier.notifyTopViewMode(false);
            assertEquals(true, move(page, view));
        }
    }
}
