/*
 * Holds the session's flags and one pending action that is used once. Sign-in state is read from
 * MiddlewareProxy, not from fields here.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Run-time state of the app session.
 */
public class RuntimeDataManager {
    private boolean defaultComparison;
    private boolean needRefreshUserData;
    private int selectedTabId;
    private MiddlewareAction pendingAction;

    public boolean isLoggedIn() {
        // Signed in means the user info is not the temporary one.
        return !MiddlewareProxy.isUserInfoTemp();
    }

    /** A signed-in credit (xy) trade account, named with PageInfo.XY_PREFIX. */
    public boolean isCreditAccount() {
        // Checks sign-in first, so the account of temporary user info is never read. The prefix
        // test is case-sensitive.
        return isLoggedIn() && MiddlewareProxy.getUserInfo().getAccount().startsWith(PageInfo.XY_PREFIX);
    }

    public void setDefaultComparison(boolean defaultComparison) {
        this.defaultComparison = defaultComparison;
    }

    public void setNeedRefreshUserData(boolean needRefreshUserData) {
        this.needRefreshUserData = needRefreshUserData;
    }

    public void setSelectedTabId(int selectedTabId) {
        this.selectedTabId = selectedTabId;
    }

    public int getSelectedTabId() {
        return selectedTabId;
    }

    /** Held until sign-in, then run (see LoginAndRegisterActivity). */
    public void setPendingAction(MiddlewareAction pendingAction) {
        this.pendingAction = pendingAction;
    }

    /** Returns the held action and forgets it. */
    public MiddlewareAction takePendingAction() {
        MiddlewareAction action = pendingAction;
        // Cleared when taken, so the held action comes back only once. A second call returns null
        // until setPendingAction runs again.
        pendingAction = null;
        return action;
    }
}
