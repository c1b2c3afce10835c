/*
 * Boots the app from a launch Intent. It initialises the middleware and the server session first,
 * because both the sign-in and the frame jump go through them. It then signs in an optional
 * account and hands a single GotoFrameAction to the middleware executor. On destroy it clears the
 * UiManager's pages only if that manager still serves this activity. Back is offered to the page
 * stack before the activity itself.
 */
package com.evtanix.plat.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionParam;
import unnamed.GotoFrameAction;
import unnamed.RequestManager;
import unnamed.UiManager;

/**
 * The launcher: sets up MiddlewareProxy and the server session, signs in the "account" extra,
 * then opens the frame the Intent names ("frame_id", default 2821) with the optional param
 * ("param_type", "param_value").
 */
public class MainActivity extends Activity {
    public static final String EXTRA_FRAME_ID = "frame_id";
    public static final String EXTRA_PARAM_TYPE = "param_type";
    public static final String EXTRA_PARAM_VALUE = "param_value";
    public static final String EXTRA_ACCOUNT = "account";
    public static final int DEFAULT_FRAME_ID = 2821;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MiddlewareProxy.init(this);
        RequestManager.startSession(getApplicationContext());
        Intent intent = getIntent();
        String account = intent.getStringExtra(EXTRA_ACCOUNT);
        if (account != null) {
            LoginAndRegisterActivity.login(account);
        }
        GotoFrameAction action = new GotoFrameAction(1, intent.getIntExtra(EXTRA_FRAME_ID, DEFAULT_FRAME_ID));
        if (intent.hasExtra(EXTRA_PARAM_TYPE)) {
            // The param is built only when param_type is present. param_value is read raw from the
            // extras, so it may be of any type, and prepare turns digit or true/false strings into
            // Integer or Boolean; for example "42" becomes 42.
            ActionParam param = new ActionParam(intent.getIntExtra(EXTRA_PARAM_TYPE, 0),
                    intent.getExtras().get(EXTRA_PARAM_VALUE));
            param.prepare();
            action.setParam(param);
        }
        MiddlewareProxy.executorAction(action);
    }

    @Override
    protected void onDestroy() {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        // If the manager now serves another activity, its pages are left alone.
        if (uiManager != null && uiManager.getActivity() == this) {
            uiManager.removeAll();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The default Back handling runs only when goBack returns false.
        if (!MiddlewareProxy.getUiManager().goBack()) {
            super.onBackPressed();
        }
    }
}
