/*
 * Gives the current display height in pixels, read from the application's resources.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;

public class ScreenUtil {
    public static int getScreenHeight() {
        return HexinApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }
}
