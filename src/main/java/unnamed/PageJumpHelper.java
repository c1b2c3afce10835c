/*
 * Sends the user to the tab that the runtime data has chosen, if there is one.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

public class PageJumpHelper {
    /** Opens the tab frame chosen by RuntimeDataManager.setSelectedTabId. */
    public static void gotoTargetPage() {
        RuntimeDataManager runtimeData = MiddlewareProxy.getmRuntimeDataManager();
        // A tab id of 0 means no tab is chosen. When there is no RuntimeDataManager, nothing
        // happens either.
        if (runtimeData != null && runtimeData.getSelectedTabId() != 0) {
            MiddlewareProxy.executorAction(new PageAction(1, runtimeData.getSelectedTabId()));
        }
    }
}
