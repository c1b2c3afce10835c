/*
 * Single access point for the account. The signed-in user and the login screen both come from
 * MiddlewareProxy; only the credit-account switch is held here.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

public class AccountManager {
    /**
     * Created when the class loads. HexinApplication must therefore exist before the first
     * getInstance, because the supportXy field reads its resources.
     */
    private static final AccountManager INSTANCE = new AccountManager();
    /** Whether credit (xy) accounts are supported (bool resource support_xy). */
    public boolean supportXy = HexinApplication.getInstance().getResources().getBoolean(R.bool.support_xy);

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
