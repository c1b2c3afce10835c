/*
 * Builds page actions that each carry one typed parameter and runs them through MiddlewareProxy.
 * It also answers two questions the jump code asks: whether a page opens without the account
 * check, and whether trade runs offline.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

public class PageJumpUtil {
    public static PageAction createPageAction(int actionType, int pageId, int paramType, String value) {
        return createAction(actionType, pageId, paramType, value);
    }

    public static PageAction createPageAction(int actionType, int pageId, int paramType, BrowserEntity value) {
        return createAction(actionType, pageId, paramType, value);
    }

    /**
     * Both public overloads and gotoPage go through here, so every action they make has exactly
     * one ActionParam, holding the given type and value.
     */
    private static PageAction createAction(int actionType, int pageId, int paramType, Object value) {
        PageAction action = new PageAction(actionType, pageId);
        action.setParam(new ActionParam(paramType, value));
        return action;
    }

    public static void gotoPage(int actionType, int pageId, int paramType, int paramValue) {
        // The int paramValue is boxed to an Integer and used as the param value.
        MiddlewareProxy.executorAction(createAction(actionType, pageId, paramType, paramValue));
    }

    /** Pages that open at once, without the trade account check (integer-array direct_jump_page_ids). */
    public static boolean isDirectJumpPage(int pageId) {
        return PageNaviManager.contains(R.array.direct_jump_page_ids, pageId);
    }

    /**
     * Offline trade (function switch wt_is_offline = 1): trade pages sign in through the app's
     * sign-in (GlobalActionUtil) instead of the trade login page.
     */
    public static boolean isOffline() {
        FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
        // Trade counts as online when there is no FunctionManager, or when the switch is not set,
        // because the default is 0.
        return functionManager != null && functionManager.getFunctionValue("wt_is_offline", 0) == 1;
    }
}
