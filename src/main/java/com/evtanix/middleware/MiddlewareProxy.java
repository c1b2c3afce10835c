/*
 * Static state set up by init and read everywhere else. The UiManager, UserInfo,
 * RuntimeDataManager and FunctionManager stay null until init runs, and most methods check for
 * that. Navigation funnels into executorAction, which moves to the main thread and then hands page
 * actions to the UiManager. Sign-in checks go through GlobalActionUtil, which calls back into
 * executorAction. Every request overload ends in RequestManager.send, and small helpers cover
 * stock-code tests, menu lookup and app info text.
 */
package com.evtanix.middleware;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.evtanix.plat.android.HexinApplication;

import unnamed.ActionParam;
import unnamed.ClientHtmlJumpUtil;
import unnamed.FirstPageUiManager;
import unnamed.FunctionManager;
import unnamed.GotoFrameAction;
import unnamed.HexinKeyboard;
import unnamed.MiddlewareAction;
import unnamed.PageAction;
import unnamed.RequestManager;
import unnamed.RuntimeDataManager;
import unnamed.TitleLabelStruct;
import unnamed.UiManager;
import unnamed.UrlAction;
import unnamed.UserInfo;

/**
 * The app's hub: page navigation (through the UiManager), the user, the function switches and
 * the requests to the server.
 */
public class MiddlewareProxy {
    private static UiManager uiManager;
    private static UserInfo userInfo;
    private static RuntimeDataManager runtimeDataManager;
    private static FunctionManager functionManager;
    private static TitleLabelStruct titleLabelStruct;

    /** Called by the launcher: a fresh page stack, a temporary user and the function switches. */
    public static void init(Activity activity) {
        // Each call replaces every manager and clears the saved stock list, so calling init again
        // starts a new page stack and a new UserInfo.
        uiManager = new FirstPageUiManager(activity);
        userInfo = new UserInfo();
        runtimeDataManager = new RuntimeDataManager();
        functionManager = new FunctionManager(activity.getApplicationContext());
        titleLabelStruct = null;
    }

    /**
     * Runs a GotoFrameAction (PageAction, RedirectAction, SecurityAction) through the UiManager and
     * a UrlAction by its url. From another thread the action is posted to the main thread.
     */
    public static void executorAction(final MiddlewareAction action) {
        // A null action, or any action before init, is dropped silently.
        if (action == null || uiManager == null) {
            return;
        }
        // Off the main thread, the action is re-posted and the same checks run again there, so the
        // UiManager is only used on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    executorAction(action);
                }
            });
            return;
        }
        if (action instanceof GotoFrameAction) {
            uiManager.gotoFrame((GotoFrameAction) action);
        } else if (action instanceof UrlAction) {
            UrlAction urlAction = (UrlAction) action;
            // A url that needs sign-in, while the user is temporary, goes to loginAndExecute,
            // which opens sign-in holding this UrlAction. After sign-in the action comes back
            // here, and because the user is no longer temporary it goes on to the type checks.
            if (urlAction.mNeedLogin && isUserInfoTemp()) {
                GlobalActionUtil.getInstance().loginAndExecute(urlAction, false);
            } else if (urlAction.mUrlType == 0) {
                // Type 0 urls go to jumpToScheme. Every other type opens page 2804, with the url
                // passed as param 19.
                ClientHtmlJumpUtil.jumpToScheme(urlAction.getUrl(), null, null);
            } else {
                PageAction browser = new PageAction(1, 2804);
                browser.setParam(new ActionParam(19, urlAction.getUrl()));
                uiManager.gotoFrame(browser);
            }
        }
    }

    /** The frame id of the page shown, -1 before the first page. */
    public static int getCurrentPageId() {
        // Also -1 before init, when there is no UiManager.
        return uiManager != null && uiManager.getCurrentPage() != null ? uiManager.getCurrentPage().getPageId() : -1;
    }

    public static UiManager getUiManager() {
        return uiManager;
    }

    public static FunctionManager getFunctionManager() {
        return functionManager;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static RuntimeDataManager getmRuntimeDataManager() {
        return runtimeDataManager;
    }

    public static boolean isUserInfoTemp() {
        // True when there is no UserInfo, so before init every user counts as temporary.
        return userInfo == null || userInfo.isTempUser();
    }

    public static void request(int frameId, int pageId, int instanceId, String text) {
        RequestManager.send(frameId, pageId, instanceId, text);
    }

    public static void request(int frameId, int pageId, int instanceId, String text, boolean isNeedLoading, boolean isShowError) {
        RequestManager.send(frameId, pageId, instanceId, text);
    }

    public static void addRequestToBuffer(int frameId, int pageId, int instanceId, String text) {
        RequestManager.send(frameId, pageId, instanceId, text);
    }

    /** Keeps the stock list of the last table a stock was opened from. */
    public static void saveTitleLabelListStruct(TitleLabelStruct struct) {
        // A single slot: each save replaces the previous list, and init clears it.
        titleLabelStruct = struct;
    }

    public static TitleLabelStruct getTitleLabelListStruct() {
        return titleLabelStruct;
    }

    public static void registeHexinKeyboardToCurrentPage(HexinKeyboard keyboard) {
        // Before init, or while no page is shown, the keyboard is not registered anywhere.
        if (uiManager != null && uiManager.getCurrentPage() != null) {
            uiManager.getCurrentPage().registerKeyboard(keyboard);
        }
    }

    /** HK codes are five digits, e.g. 00700. */
    public static boolean isHKStock(String code) {
        // matches checks the whole string: 00700 passes, while 0700, 007000 and any code with a
        // letter fail.
        return code != null && code.matches("\\d{5}");
    }

    /** US codes are letters (a class suffix such as BRK.B allowed), e.g. AAPL. */
    public static boolean isUSStock(String code) {
        // AAPL and BRK.B pass; BRK.B.C, codes with digits and the empty string fail.
        return code != null && code.matches("[A-Za-z]+(\\.[A-Za-z]+)?");
    }

    /**
     * Whether the menu values hold the page id; an entry may be "label:flag:pageId" or a list
     * separated by commas.
     */
    public static boolean isContainMenu(int pageId, String[] menuValues) {
        if (menuValues == null) {
            return false;
        }
        String id = String.valueOf(pageId);
        for (String value : menuValues) {
            // Splitting on both colon and comma tests each piece as a whole after trimming. For
            // page 2602, "Trade:1:2602" and "3849, 2602" match, but "26021" does not.
            for (String part : value.split("[:,]")) {
                if (part.trim().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the sign-in page. */
    public static void gotoLoginActivity() {
        // Goes through executorAction, so it is posted to the main thread when needed and ignored
        // before init.
        executorAction(new PageAction(1, 2602));
    }

    /** The IPO batch (one-key subscribe) page 3849, a trade page: sign-in first. */
    public static void gotoIPOBatchPage() {
        // false means no sign-in toast; true means the page is opened with isNeedRequest set.
        GlobalActionUtil.getInstance().loginAndGotoPage(3849, false, true);
    }

    /** key=value lines about the app, from its package info. */
    public static String getQAInfo() {
        HexinApplication app = HexinApplication.getInstance();
        StringBuilder builder = new StringBuilder();
        // SDK_INT is the platform API level as a number.
        builder.append("platform=android\n").append("os=").append(Build.VERSION.SDK_INT).append('\n');
        // If the package lookup throws, the platform and os lines are still returned, without
        // package or version lines.
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            builder.append("package=").append(info.packageName).append('\n');
            builder.append("version=").append(info.versionName).append('\n');
            builder.append("versioncode=").append(info.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
