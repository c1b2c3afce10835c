/*
 * Shows a table page that is replaced by a login prompt when the current user is only a temporary
 * one. onFinishInflate binds the table, the login area and the button, and reads the login verify
 * mode once. On each foreground pass, onComponentContainerForeground uses the current page id to
 * decide whether to call refreshLoginView or to show the table directly. The login button sends a
 * click statistic and then starts either the account login or a frame jump, depending on that
 * mode.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.AccountManager;
import unnamed.ComponentContainerListener;
import unnamed.GotoFrameAction;
import unnamed.StatisticsUtil;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.UiManager;

public class HangQingGGKanZiJinContainer extends RelativeLayout implements ComponentContainerListener, View.OnClickListener {

    public HangQingGGTTable table;
    public RelativeLayout loginLayout;
    public Button loginButton;
    // 是否需要使用手机进行登录验证，默认不需要
    public int loginVerifyMode;


    public HangQingGGKanZiJinContainer(Context context) {
        super(context);
    }

    public HangQingGGKanZiJinContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setLeftView(TitleBarViewFactory.createBackView(getContext()));
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Page ids 2357 and 2358 go through the temporary-user check, and so does the case where there
     * is no UI manager or no current page. Every other page shows the table with the login area
     * hidden, even for a temporary user.
     */
    @Override
    public void onComponentContainerForeground() {
        this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));

        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null && uiManager.getCurrentPage() != null) {
            int pageId = uiManager.getCurrentPage().getPageId();
            if (pageId == 2357 || pageId == 2358) {
                refreshLoginView();
            } else {
                loginLayout.setVisibility(View.GONE);
                table.setVisibility(View.VISIBLE);
            }
        } else {
            refreshLoginView();
        }
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        table = (HangQingGGTTable) findViewById(R.id.table);
        loginLayout = (RelativeLayout) findViewById(R.id.login_layout);
        loginButton = (Button) findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
        // This value is read once at inflate. A value of 0, which is also the default when the
        // function is absent, makes onClick open the plain account login; any other value makes it
        // run the frame jump.
        loginVerifyMode = MiddlewareProxy.getFunctionManager().getFunctionValue("wt_login_is_phone_num_verify", 0);
    }

    private void refreshLoginView() {
        // A temporary user sees the login area instead of the table. The button background and the
        // tip color are themed here on every refresh, not at inflate.
        if (MiddlewareProxy.isUserInfoTemp()) {
            loginLayout.setVisibility(View.VISIBLE);
            table.setVisibility(View.GONE);
            loginButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_btn_normal));
            TextView tipText = (TextView) findViewById(R.id.tips1);
            tipText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        } else {
            loginLayout.setVisibility(View.GONE);
            table.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_button) {
            StatisticsUtil.sendClickEvent("tongbuzixuan");
            if (loginVerifyMode == 0) {
                AccountManager.getInstance().gotoLogin();
            } else {
                // Frame 3064 is opened through the middleware executor with run-in-UI-thread
                // turned off.
                GotoFrameAction action = new GotoFrameAction(0, 3064);
                action.setRunInUiThread(false);
                MiddlewareProxy.executorAction(action);
            }
        }
    }
}
