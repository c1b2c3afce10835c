/*
 * Checks under Robolectric that SoftKeyboardResizer.assist makes the content view's layout height
 * follow the window's visible frame. An overridden getWindowVisibleDisplayFrame reports a bottom
 * edge the test moves to play the keyboard. Each dispatchOnGlobalLayout lets the resizer read that
 * frame again.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SoftKeyboardResizerTest {

    @Test
    public void contentHeightFollowsTheFrameTheKeyboardLeaves() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        // A one-element array lets the anonymous view read a bottom edge that the test changes
        // between layout passes, which an effectively final local could not do.
        final int[] visibleBottom = {0};
        FrameLayout content = new FrameLayout(activity) {
            @Override
            public void getWindowVisibleDisplayFrame(Rect outRect) {
                // Plays the window manager: the part of the window the keyboard leaves visible.
                outRect.set(0, 0, getWidth(), visibleBottom[0]);
            }
        };
        activity.setContentView(content);
        // Driving the activity to visible gives the root view a laid-out height, which the next
        // assertion requires.
        controller.start().resume().visible();
        int root = content.getRootView().getHeight();
        assertTrue(root > 0);
        // The expected resized height is the visible bottom plus this status bar height: with a
        // root of 800 and a status bar of 50, a bottom of 400 should give 450.
        int statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // The first pass has nothing covered, so the height seen here is the unresized one that
        // later passes must restore.
        visibleBottom[0] = root;
        SoftKeyboardResizer.assist(activity);
        // Dispatching by hand runs whatever global layout listener assist added, without waiting
        // for a real layout pass.
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        int original = content.getHeight();
        assertEquals(original, content.getLayoutParams().height);

        visibleBottom[0] = root / 2;
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(root / 2 + statusBar, content.getLayoutParams().height);

        // A fifth covered is not a keyboard; hiding it gives the first height back.
        visibleBottom[0] = root * 4 / 5;
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(original, content.getLayoutParams().height);
        // Showing a keyboard again and then hiding it must still give back the height recorded on
        // the first pass.
        visibleBottom[0] = root / 2;
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        visibleBottom[0] = root;
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(original, content.getLayoutParams().height);
    }
}
