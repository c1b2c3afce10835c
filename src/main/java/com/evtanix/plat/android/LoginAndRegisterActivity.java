/*
 * Signs in by account name through the static login method, which LoginLayout's submit button
 * calls. LoginLayout gets its follow-up action from parseRuntimeParam, where GlobalActionUtil's
 * param 53 or a frame id in param 5 arrives. On success it chooses between that action and one
 * pending in RuntimeDataManager. It then leaves the sign-in screen, by finishing the activity,
 * replacing the page or going back, before running the chosen action through
 * MiddlewareProxy.executorAction.
 */
package com.evtanix.plat.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.middleware.GlobalActionUtil;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ComponentInterface;
import unnamed.GotoFrameAction;
import unnamed.MiddlewareAction;
import unnamed.RuntimeDataManager;
import unnamed.RuntimeParam;
import unnamed.UiManager;
import unnamed.UserInfo;

/**
 * The sign-in stand-in: an account is accepted as typed (no password, no server) and the user
 * stops being temporary. The same layout (R.layout.page_login) is the sign-in page 2602/2018.
 */
public class LoginAndRegisterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_login);
    }

    /** Signs the account in; a blank account is refused. */
    public static boolean login(String account) {
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        // Fails before MiddlewareProxy.init (no UserInfo) and for null, empty or all-space
        // accounts. Spaces around the name are trimmed, so " trader1 " signs in as "trader1".
        if (userInfo == null || account == null || account.trim().length() == 0) {
            return false;
        }
        userInfo.signIn(account.trim());
        return true;
    }

    /** Shows another layout in this activity; the hint goes to its first EditText. */
    public void showLayout(int layoutId, String hint, int mode) {
        // This replaces the whole content view. The hint only shows when R.id.feedback_content in
        // the new layout is a TextView (an EditText is one); otherwise the hint is dropped.
        setContentView(layoutId);
        View view = findViewById(R.id.feedback_content);
        if (view instanceof TextView && hint != null) {
            ((TextView) view).setHint(hint);
        }
    }

    /**
     * The sign-in form. After sign-in it runs the action it was opened for (param type 53 or 5), or
     * else the runtime data's pending action (first for a credit account), in place of itself;
     * with neither it goes back.
     */
    public static class LoginLayout extends LinearLayout implements ComponentInterface, View.OnClickListener {
        /**
         * Set only by parseRuntimeParam; it stays null when the page was opened without a usable
         * param 53 or 5.
         */
        private MiddlewareAction redirectAction;

        public LoginLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();
            findViewById(R.id.login_submit_btn).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            EditText edit = (EditText) findViewById(R.id.login_account_edit);
            // A refused account shows R.string.login_account_hint as an error on the field and
            // keeps the form open, with no action run.
            if (!login(edit.getText().toString())) {
                edit.setError(getContext().getString(R.string.login_account_hint));
                return;
            }
            MiddlewareAction action = redirectAction;
            RuntimeDataManager runtimeData = MiddlewareProxy.getmRuntimeDataManager();
            if (runtimeData != null) {
                // takePendingAction is called on every successful sign-in, even when the redirect
                // action ends up being used.
                MiddlewareAction pending = runtimeData.takePendingAction();
                // && binds tighter than ||. With no redirect, the pending action is used, even if
                // it is null. An existing redirect is replaced only by a non-null pending action
                // on a credit account.
                if (action == null || pending != null && runtimeData.isCreditAccount()) {
                    action = pending;
                }
            }
            // The sign-in screen is left before the action runs. In the activity it finishes. As a
            // page, a GotoFrameAction is marked to replace the sign-in page, and anything else, a
            // UrlAction or no action, goes back first.
            if (getContext() instanceof LoginAndRegisterActivity) {
                ((Activity) getContext()).finish();
            } else if (action instanceof GotoFrameAction) {
                ((GotoFrameAction) action).setReplaceOld(true);
            } else {
                UiManager uiManager = MiddlewareProxy.getUiManager();
                if (uiManager != null) {
                    uiManager.goBack();
                }
            }
            // With no action, the user simply ends up on the earlier screen.
            if (action != null) {
                MiddlewareProxy.executorAction(action);
            }
        }

        @Override
        public void parseRuntimeParam(RuntimeParam param) {
            // Param 53 carries the action GlobalActionUtil attached. A value of the wrong type, or
            // any other param type, leaves the previous redirect in place.
            if (param.getType() == GlobalActionUtil.PARAM_REDIRECT && param.getValue() instanceof MiddlewareAction) {
                redirectAction = (MiddlewareAction) param.getValue();
            } else if (param.getType() == 5 && param.getValue() instanceof Integer) {
                // the trade login page: param 5 names the frame to open after sign-in
                redirectAction = new unnamed.PageAction(1, (Integer) param.getValue());
            }
        }

        @Override
        public void onForeground() {
        }

        @Override
        public void onBackground() {
        }

        @Override
        public void onRemove() {
        }

        @Override
        public void onPageFinishInflate() {
        }

        @Override
        public void onActivity() {
        }

        @Override
        public void lock() {
        }

        @Override
        public void unlock() {
        }

        @Override
        public void request() {
        }

        @Override
        public int OnNotifyProcess(String notify) {
            return 0;
        }
    }
}
