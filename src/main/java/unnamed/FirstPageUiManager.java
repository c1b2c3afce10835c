/*
 * A UiManager for the first-page activity that can tell whether a page id is on its stack.
 */
package unnamed;

import android.app.Activity;

/**
 * The UiManager of the first-page activity, which keeps its pages: a page not in its stack is
 * created anew on a jump (PageAction.forceCreatePage).
 */
public class FirstPageUiManager extends UiManager {
    public FirstPageUiManager(Activity activity) {
        super(activity);
    }

    public boolean containsPage(int pageId) {
        // Scans the stack from index 0; an empty stack gives false.
        for (int i = 0; i < getPageCount(); i++) {
            if (getPage(i).getPageId() == pageId) {
                return true;
            }
        }
        return false;
    }
}
