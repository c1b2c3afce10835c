/*
 * Answers whether a page is of a given kind by scanning integer-array resources. It also keeps one
 * static stack of PageNaviInfo entries for the whole application, and this class only ever adds to
 * it.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.util.ArrayList;

/**
 * Page navigation: the stack of pages opened from page-navi pages, and which frames are
 * page-navi, stock and stock-related pages (integer-arrays in res/values/jumps.xml).
 */
public class PageNaviManager {
    /**
     * Shared by all callers with no locking. push and peek do not synchronize, so calls from
     * several threads must be ordered from outside.
     */
    private static final ArrayList<PageNaviInfo> STACK = new ArrayList<PageNaviInfo>();

    public static boolean isPageNaviPage(int pageId) {
        return contains(R.array.pagenavi_page_ids, pageId);
    }

    public static boolean isStockPage(int pageId) {
        return contains(R.array.stock_page_ids, pageId);
    }

    public static boolean isStockRelatedPage(int pageId) {
        return contains(R.array.stock_related_page_ids, pageId);
    }

    /** Whether the integer-array resource holds the page id (PageJumpUtil's list too). */
    static boolean contains(int arrayId, int pageId) {
        // Loads the array from resources on every call and scans it in order. An empty array gives
        // false.
        for (int id : HexinApplication.getInstance().getResources().getIntArray(arrayId)) {
            if (id == pageId) {
                return true;
            }
        }
        return false;
    }

    public static void push(PageNaviInfo info) {
        STACK.add(info);
    }

    /** The last pushed entry, null when none. */
    public static PageNaviInfo peek() {
        // The entry stays on the stack.
        return STACK.isEmpty() ? null : STACK.get(STACK.size() - 1);
    }
}
