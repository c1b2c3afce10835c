/*
 * A static table from frame id to layout, filled once in a static initializer. Several frames
 * share one layout: six frames use the global table layout and eight use the browser layout.
 */
package unnamed;

import android.util.SparseIntArray;

import com.evtanix.plat.android.R;

/**
 * Frame id -> page layout. A frame that is not listed has no layout (empty page).
 */
public class PageTable {
    /**
     * SparseIntArray uses int keys without boxing. Putting the same frame a second time replaces
     * its earlier layout.
     */
    private static final SparseIntArray LAYOUTS = new SparseIntArray();

    static {
        LAYOUTS.put(2821, R.layout.page_price_warning);
        LAYOUTS.put(2359, R.layout.page_hk_connect);
        LAYOUTS.put(2357, R.layout.page_ggt_kanzijin);
        LAYOUTS.put(2358, R.layout.page_ggt_kanzijin);
        for (int frameId : new int[] {4076, 4077, 4078, 4079, 4080, 4094}) {
            LAYOUTS.put(frameId, R.layout.page_global_table);
        }
        LAYOUTS.put(2604, R.layout.page_weituo_query);
        LAYOUTS.put(2602, R.layout.page_login);
        LAYOUTS.put(2018, R.layout.page_login);
        for (int frameId : new int[] {2804, 1727, 2998, 3699, 4222, 5002, 3708, 5041}) {
            LAYOUTS.put(frameId, R.layout.page_browser);
        }
        LAYOUTS.put(1726, R.layout.page_feedback_sendmessage);
        LAYOUTS.put(2601, R.layout.page_weituo_firstpage);
    }

    /** Returns 0 when the frame has no layout. */
    public static int getLayoutId(int frameId) {
        // For example, getLayoutId(2018) gives R.layout.page_login, and a frame that is not in the
        // table, such as 2820, gives 0.
        return LAYOUTS.get(frameId, 0);
    }
}
