/*
 * Resizes the first child of the activity's content frame to the visible window height whenever
 * the keyboard shows, and restores its first measured height when it hides. The constructor reads
 * the platform status bar height and registers a global layout listener. That listener captures
 * the height on the first layout and rechecks on every later pass. assist keeps no reference, and
 * the registered listener holds the instance.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 解决软键盘弹出不会将bottom的view一起顶上去的问题
 */
public class SoftKeyboardResizer {
    /**
     * Starts at 0, so the first pass goes on unless the visible height is also 0.
     */
    public int lastVisibleHeight;
    public int statusBarHeight;
    public int originalHeight;
    public Activity activity;
    public View contentView;
    public FrameLayout.LayoutParams contentLayoutParams;
    /**
     * Stays true until the first layout pass has recorded originalHeight.
     */
    public boolean layoutPending = true;
    public SoftKeyboardResizer(Activity activity) {
        // Looks up the platform's status bar dimension by name in the android package.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resId);
        this.activity = activity;
        // Requires the content frame to have at least one child, whose layout params must be
        // FrameLayout ones.
        final FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (layoutPending) {
                            originalHeight = contentView.getHeight();
                            layoutPending = false;
                        }

                        adjustContentHeight();
                    }
                });

        contentLayoutParams = (FrameLayout.LayoutParams)
                contentView.getLayoutParams();
    }


    private void adjustContentHeight() {
        int visibleHeight = getVisibleHeight();
        // Skips work when nothing changed; this also ends the loop started by requestLayout, since
        // relayout leaves the visible height the same.
        if (visibleHeight == lastVisibleHeight) {
            return;
        }

        int rootViewHeight = contentView.getRootView().getHeight();
        int heightDifference = rootViewHeight - visibleHeight;
        // The keyboard counts as shown when more than a quarter of the root is hidden; with root
        // 2000 and visible 1200 the difference of 800 exceeds 500, so the height becomes 1200,
        // plus the status bar on KitKat and later.
        if (heightDifference > (rootViewHeight / 4)) {
            /* 键盘弹出 */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                contentLayoutParams.height = rootViewHeight - heightDifference
                        + statusBarHeight;
            } else {
                contentLayoutParams.height = rootViewHeight - heightDifference;
            }
        } else {
            /* 键盘收起 */
            contentLayoutParams.height = originalHeight;
        }
        contentView.requestLayout();
        lastVisibleHeight = visibleHeight;
    }

    /**
     * Measures the window area left visible by system windows such as the keyboard.
     */
    private int getVisibleHeight() {
        Rect rect = new Rect();

        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    public static void assist(Activity activity) {
        new SoftKeyboardResizer(activity);
    }
}
