/*
 * One shared instance. loginAndExecute is the gate: a signed-in user's action goes straight to
 * MiddlewareProxy.executorAction. For a temporary user, the sign-in page PageAction(1, 2602) is
 * opened with the action attached as a param of type 53, and LoginLayout.parseRuntimeParam reads
 * it back from there.
 */
package com.evtanix.middleware;

import com.evtanix.plat.android.R;

import unnamed.ActionParam;
import unnamed.MiddlewareAction;
import unnamed.PageAction;
import unnamed.ToastUtil;
import unnamed.UiManager;

/**
 * Runs an action that needs a signed-in user: at once when signed in, otherwise the sign-in page
 * opens holding the action (param type 53) and runs it after sign-in.
 */
public class GlobalActionUtil {
    public static final int PARAM_REDIRECT = 53;
    private static final GlobalActionUtil INSTANCE = new GlobalActionUtil();

    public static GlobalActionUtil getInstance() {
        return INSTANCE;
    }

    public void loginAndExecute(MiddlewareAction action, boolean showLoginTip) {
        // isUserInfoTemp is also true when no UserInfo exists yet, so before MiddlewareProxy.init
        // every action goes to sign-in.
        if (!MiddlewareProxy.isUserInfoTemp()) {
            MiddlewareProxy.executorAction(action);
            return;
        }
        UiManager uiManager = MiddlewareProxy.getUiManager();
        // The toast needs the UiManager's activity, so without a UiManager only the sign-in action
        // is sent.
        if (showLoginTip && uiManager != null) {
            ToastUtil.makeToast(uiManager.getActivity(),
                    uiManager.getActivity().getString(R.string.login_first), 2000, 0).show();
        }
        PageAction login = new PageAction(1, 2602);
        login.setParam(new ActionParam(PARAM_REDIRECT, action));
        MiddlewareProxy.executorAction(login);
    }

    public void loginAndGotoPage(int pageId, boolean showLoginTip, boolean isNeedRequest) {
        // The two page wrappers differ only in whether isNeedRequest is given to PageAction.
        loginAndExecute(new PageAction(1, pageId, isNeedRequest), showLoginTip);
    }

    public void loginAndJump(int pageId, boolean showLoginTip) {
        loginAndExecute(new PageAction(1, pageId), showLoginTip);
    }
}
