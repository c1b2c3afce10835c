/*
 * Builds, but does not show, a toast from a millisecond duration and a placement type; the caller
 * must call show().
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    /**
     * durationMs of 3500 or more is a long toast, shorter a short one. type 0 shows at the
     * bottom, any other type in the middle of the screen.
     */
    public static Toast makeToast(Context context, String text, int durationMs, int type) {
        // Only long or short survives the mapping: 2000 gives LENGTH_SHORT, 3500 or 6000 gives
        // LENGTH_LONG.
        Toast toast = Toast.makeText(context, text, durationMs >= 3500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (type != 0) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        return toast;
    }
}
