/*
 * Builds the plain text views a page puts in its title bar, a back button and a bold title, both
 * styled the same by one shared helper. The back button acts through the UI manager found at click
 * time, so it works on whichever page is then on top.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;

public class TitleBarViewFactory {
    /** A "<" button that leaves the current page. */
    public static View createBackView(Context context) {
        TextView back = createTextView(context, "<");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manager is looked up on each click, so a click with no manager does nothing
                // instead of failing.
                UiManager uiManager = MiddlewareProxy.getUiManager();
                if (uiManager != null) {
                    uiManager.goBack();
                }
            }
        });
        return back;
    }

    public static View createTitleView(Context context, String title) {
        TextView view = createTextView(context, title);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        return view;
    }

    private static TextView createTextView(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        // The single-argument setTextSize takes scaled pixels, so the size follows the user's font
        // scale.
        view.setTextSize(18);
        view.setTextColor(0xFFFFFFFF);
        view.setGravity(Gravity.CENTER);
        // Padding values are raw pixels, not density-scaled.
        view.setPadding(16, 0, 16, 0);
        return view;
    }
}
