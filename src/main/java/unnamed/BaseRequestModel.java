/*
 * Reads the current user from MiddlewareProxy on every call, so the values follow sign-in and
 * sign-out without caching. A missing user or field becomes "", so request params never carry
 * null.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Base of the request models: the signed-in user's fields that requests carry ("" before sign-in).
 * The sign-in stand-in gives one account, which is the user's phone and also stands as the funds
 * account.
 */
public class BaseRequestModel {

    public String getPhone() {
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        return userInfo == null || userInfo.getAccount() == null ? "" : userInfo.getAccount();
    }

    public String getFundsAccount() {
        return getPhone();
    }

    public String getUserId() {
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        return userInfo == null || userInfo.getUserId() == null ? "" : userInfo.getUserId();
    }
}
