/*
 * Builds a fresh PageInfo on each call from the current user and runtime data. Nothing is cached,
 * so the result follows sign-in and account-type changes.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * The trade framework: the page info of the signed-in account, a XyPageInfo for a credit
 * account; null while no one is signed in.
 */
public class FrameworkManager {
    private static final FrameworkManager INSTANCE = new FrameworkManager();

    public static FrameworkManager getInstance() {
        return INSTANCE;
    }

    public PageInfo getActivePageInfo() {
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        // A temporary user counts as not signed in.
        if (userInfo == null || userInfo.isTempUser()) {
            return null;
        }
        PageInfo.Account account = new PageInfo.Account(userInfo.getAccount());
        RuntimeDataManager runtimeData = MiddlewareProxy.getmRuntimeDataManager();
        // Without runtime data the account is treated as a normal, non-credit one.
        return runtimeData != null && runtimeData.isCreditAccount() ? new XyPageInfo(account) : new PageInfo(account);
    }

    /** The app has one trade account at a time, so the page shown uses the active one. */
    public PageInfo getCurrentPageInfo() {
        return getActivePageInfo();
    }
}
