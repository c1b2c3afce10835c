package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();
    /** Whether credit (xy) accounts are supported. */
    public boolean supportXy = false;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return MiddlewareProxy.getUserInfo();
    }

    public void gotoLogin() {
        MiddlewareProxy.gotoLoginActivity();
    }
}
