/*
 * Drives SlidingScrollController over a RecyclerView of Row children and checks horizontal
 * sliding, range clamping, snapping, flings, taps and the reported scroll states. gesture builds a
 * gesture from x positions and feeds the events to the controller. animate advances the main
 * looper and calls computeScroll until the list is idle. Each Row exposes its strip as the sliding
 * view and chooses a snap target in onPreIdle. The callback records every state change and every
 * tapped x.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SlidingScrollControllerTest {

    /** A row: a fixed 100px label, then a 300px strip of three 150px cells (scroll range 150). */
    static class Row extends LinearLayout implements SlidingChild {
        final LinearLayout strip;

        Row(Context context) {
            super(context);
            addView(new TextView(context), new LayoutParams(100, 40));
            strip = new LinearLayout(context);
            for (int i = 0; i < 3; i++) {
                strip.addView(new TextView(context), new LayoutParams(150, 40));
            }
            addView(strip, new LayoutParams(300, 40));
        }

        public boolean allowToSlid() {
            return true;
        }

        public View getSlidingView() {
            return strip;
        }

        /** Snaps to the nearer end. */
        public int onPreIdle(int scrollX) {
            // With a range of 150, a stop at 100 gives 200 >= 150 and snaps to 150. A stop at 70
            // gives 140 and snaps back to 0. When the range is 0 the result is always 0.
            int range = ScrollUtils.ScrollMath.getScrollRange(getWidth(), this);
            return scrollX * 2 >= range ? range : 0;
        }

        public void onSliding(int scrollX) {
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final RecyclerView list = new RecyclerView(context);
    private final List<Integer> states = new ArrayList<>();
    private final List<Float> taps = new ArrayList<>();
    /**
     * canScroll is always false, and getState reads the list's own scroll state. In RecyclerView's
     * constants, 2 is SETTLING and 0 is IDLE, which is what states collects.
     */
    private final SlidingScrollController controller = SlidingScrollController.create(list, new SlidingScrollController.Callback() {
        public int getState() {
            return list.getScrollState();
        }

        public boolean canScroll() {
            return false;
        }

        public void onStateChanged(int state) {
            states.add(state);
        }

        public void onTap(float x, float y) {
            taps.add(x);
        }
    });

    /** Plays the list: DOWN goes through the intercept check, every event to onTouchEvent. */
    private void gesture(long time, int stepMs, float... xs) {
        for (int i = 0; i < xs.length; i++) {
            // The first x is DOWN, the last is UP and the rest are MOVE, with events stepMs apart.
            // y stays at 20, so only horizontal motion is tested.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(time, time + (long) i * stepMs, action, xs[i], 20, 0);
            if (action == MotionEvent.ACTION_DOWN) {
                controller.shouldInterceptTouchEvent(event);
            }
            controller.onTouchEvent(event);
        }
    }

    private void animate() {
        // The loop runs at most 300 frames of 20 ms and stops once the list reports IDLE. A snap
        // that never settles therefore fails the assertions instead of hanging.
        for (int i = 0; i < 300 && list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            controller.computeScroll();
        }
    }

    @Test
    public void dragSlidesRowsWithinRangeThenSnapsFlingsAndTaps() {
        Row first = new Row(context), second = new Row(context);
        list.addView(first);
        list.addView(second);
        // Measuring and laying out at 400px gives each row its width. The scroll range depends on
        // that width: 150 here.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);
        assertEquals(150, ScrollUtils.ScrollMath.getScrollRange(400, first));

        // Slow drag left: steps of 30 and 70 bring the rows to 100, the next 100px step would pass
        // the range end (150) and is refused; on release the snap carries them to 150.
        gesture(0, 400, 300, 270, 200, 100, 100);
        // Right after release the list is SETTLING with the strip still at 100. Only the animation
        // moves it on to 150, and the second row follows.
        assertEquals(RecyclerView.SCROLL_STATE_SETTLING, list.getScrollState());
        assertEquals(100, first.strip.getScrollX());
        animate();
        assertEquals(150, first.strip.getScrollX());
        assertEquals(150, second.strip.getScrollX());

        // A 2px move over 50 ms counts as a tap at the release x, 52, and records no state change.
        gesture(5000, 50, 50, 52);
        assertEquals(Arrays.asList(52f), taps);

        // Fast drag right: the fling is clamped at 0 and settles there.
        gesture(10000, 10, 100, 130, 200, 200);
        animate();
        assertEquals(0, first.strip.getScrollX());
        assertEquals(0, second.strip.getScrollX());
        // Two SETTLING/IDLE pairs appear, one for each sliding gesture. DRAGGING is never
        // reported, and the tap adds nothing.
        assertEquals(Arrays.asList(2, 0, 2, 0), states);
    }

    @Test
    public void flingSnapsBeforeIdleAndADragWithoutRangeEndsIdle() {
        Row row = new Row(context);
        list.addView(row);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);
        // A short fling stops inside the range; the snap runs on to the end before IDLE.
        gesture(0, 20, 300, 288, 276, 264, 264);
        animate();
        assertEquals(150, row.strip.getScrollX());
        assertEquals(Arrays.asList(2, 0), states);

        // At 600px the strip fits (range 0): the drag moves nothing and the release ends IDLE.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 400);
        // The strip is reset to 0 directly, so the check below starts from the origin rather than
        // from where the fling left it.
        row.strip.scrollTo(0, 0);
        gesture(5000, 400, 300, 270, 200, 200);
        assertEquals(0, row.strip.getScrollX());
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, list.getScrollState());
    }
}
