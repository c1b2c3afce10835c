/*
 * Eagerly built singleton whose gotoLogin hands straight to MiddlewareProxy.gotoLoginActivity; it
 * keeps no state of its own.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void gotoLogin() {
        MiddlewareProxy.gotoLoginActivity();
    }
}
