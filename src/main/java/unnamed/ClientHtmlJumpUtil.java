/*
 * Routes in-app jump requests to page actions that are run through MiddlewareProxy.executorAction.
 * Strings that point at client.html are split on "^" into key=value segments, and helpers read
 * values such as webid, pagenaviid, url or forum from them. jumpToScheme either parses a
 * component-jump path into JumpParams or matches fixed client.html action markers; before the jump
 * it may push a PageNaviInfo onto the page navigation stack and save title labels. jumpToPage
 * turns a resolved page id into an action, applying login checks, redirects, stock parameters and
 * stack flags, while jumpByModel dispatches on a protocol code to jumpToPage, a browser intent or
 * another app's activity. All state lives in the middleware managers, so each call reads the
 * current login, account and page state at the moment it runs.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.FeedbackSendMessageLayout;
import com.evtanix.android.component.onlinehall.AdBrowser;
import com.evtanix.android.component.onlinehall.NetWorkHallNewCustom;
import com.evtanix.middleware.GlobalActionUtil;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and constants, with no instance state; every side effect goes through
 * MiddlewareProxy or the manager singletons it calls.
 */
public class ClientHtmlJumpUtil {
    public static final String logTag = "ClientHtmlJump";
    public static final String sdmmPageKey = "sdmm";
    public static final String cjtjPageKey = "cjtj";
    public static final String ldbxgPageKey = "ldbxg";
    public static final String grzxPageKey = "grzx";
    public static final String loginPageKey = "login";
    public static final String souniuPageKey = "souniu";
    /**
     * Returned by getPageIdByName for the "login" name; jumpToPage matches it and starts
     * LoginManager's login flow directly instead of building a page action.
     */
    public static final int loginPageId = 2018;

    /**
     * The parsing helpers match these keys as lowercase substrings of each lowercased segment, so
     * a segment such as "WebId=12" still matches "webid".
     */
    public static final String webIdKey = "webid";
    public static final String pageNaviIdKey = "pagenaviid";
    public static final String urlKey = "url";
    public static final String stockCodeKey = "stockcode";
    /**
     * The default name, code and market code fill the StockTechInfo in jumpToPage when the jump
     * carries no stock code, so stock pages always receive a stock.
     */
    public static final String defaultStockName = "\u793a\u4f8b\u80a1\u4efd";
    public static final String defaultStockCode = "300033";
    public static final String defaultMarketCode = "17";
    public static final String clientHtmlPage = "client.html";
    /**
     * Prefix handed to formatGphoneURL when page 2620 appends the session ssid to its url.
     */
    public static final String ssidParam = "_ssid=";
    /**
     * These markers are matched with contains() in jumpToScheme, and only after the component-jump
     * check has failed.
     */
    public static final String stockPoolUrl = clientHtmlPage + "?action=gotostockpool";//我的股票池
    public static final String hdbxgUrl = clientHtmlPage + "?action=gotohdbxg";//活动保险柜
    public static final String ldbxgUrl = clientHtmlPage + "?action=gotoldbxg";//老版保险柜
    public static final String znxgUrl = clientHtmlPage + "?action=gotoznxg";//智能选股

    /**
     * Splits a url into segments; each segment is expected as key, one separator character, then
     * value, which is the shape getParamValue relies on.
     */
    public static final String urlParamSeparator = "^";

    /**
     * isInPageIds scans this array; for these ids jumpToPage forces page creation and resets time
     * statistics when the first-page UI does not hold the page yet.
     */
    public static final int[] pageIds = new int[] {
            2216, 2205
    };

    /**
     * Delegates with isNotNeedLogin false, so the browser entity is built without that flag.
     */
    public static boolean openUrl(String url, String title, int pageId) {
        return openUrl(url, title, pageId, false);
    }

    /**
     * 获取url中的webid
     *
     * @param url
     * @return
     */
    public static String getWebId(String url) {
        // Null or empty input yields null, not an empty string.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Both substrings must appear in the whole url before any splitting, so a webid segment in
        // a url without client.html is ignored.
        if (url.contains(clientHtmlPage) && url.indexOf(webIdKey) >= 0) {
            String params[] = HexinUtils.split(url, urlParamSeparator);
            if (params == null) {
                return null;
            }

            // The first segment containing "webid" wins. Example: "client.html^webid=2205^webid=9"
            // gives "2205", whereas getWebIdOrDefault would keep "9".
            for (int i = 0; i < params.length; i++) {
                String s = params[i];
                if (!TextUtils.isEmpty(s)) {
                    if (s.toLowerCase().contains(webIdKey)) {
                        return getParamValue(webIdKey, s);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns null unless the url contains both client.html and webid; otherwise it returns a map
     * with up to two Integer entries, keyed pagenaviid and webid.
     */
    public static Map<String, Integer> getWebIdMap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (url.contains(clientHtmlPage) && url.indexOf(webIdKey) >= 0) {
            String params[] = HexinUtils.split(url, urlParamSeparator);
            if (params == null) {
                return null;
            }

            Map<String, Integer> idMap = new HashMap<String, Integer>();
            for (int i = 0; i < params.length; i++) {
                String s = params[i];
                if (!TextUtils.isEmpty(s)) {
                    // pagenaviid is tested before webid, and a later segment with the same key
                    // overwrites an earlier one. Values that are not numeric are stored as 0 by
                    // getIntParamValue.
                    if (s.toLowerCase().contains(pageNaviIdKey)) {
                        idMap.put(pageNaviIdKey, getIntParamValue(pageNaviIdKey, s));
                    } else if (s.toLowerCase().contains(webIdKey)) {
                        idMap.put(webIdKey, getIntParamValue(webIdKey, s));
                    }

                }
            }

            return idMap;
        }

        return null;
    }

    /**
     * Reads the first segment containing "url", but only when the whole string also contains
     * client.html and webid; without the webid key it returns null.
     */
    public static String getUrlParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (url.contains(clientHtmlPage) && url.contains(webIdKey)) {
            String params[] = HexinUtils.split(url, urlParamSeparator);
            if (params == null) {
                return null;
            }

            for (int i = 0; i < params.length; i++) {
                String string = params[i];
                if (string != null && !"".equals(string)) {
                    if (string.toLowerCase().contains(urlKey)) {
                        return getParamValue(urlKey, string);
                    }
                }
            }
        }

        return null;
    }

    /**
     * 从标准键值对中提取webid
     *
     * @param param 标准键值对
     * @return 提取出的webId或null
     */
    public static String extractWebId(String param) {

        if (param != null && !"".equals(param)) {
            if (param.contains(clientHtmlPage) && param.contains(webIdKey)) {
                String params[] = HexinUtils.split(param, urlParamSeparator);
                if (params == null) {
                    return null;
                }

                for (int i = 0; i < params.length; i++) {
                    String string = params[i];
                    if (string != null && !"".equals(string)) {
                        if (string.toLowerCase().contains(webIdKey)) {
                            return getParamValue(webIdKey, string);
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Decodes the url as UTF-8, treats everything after "xinda_xgq=" as JSON and reads
     * params.stock_code, then opens page 2205 as a SecurityAction carrying that code with an empty
     * stock name. Returns true only when the marker is found and the JSON parses.
     */
    public static boolean executeXindaXgq(String url) {
        // If decoding throws, the string stays empty, indexOf returns -1 and the method returns
        // false.
        String decodedurl = "";
        try {
            decodedurl = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String xgq = "xinda_xgq=";
        int start = decodedurl.indexOf(xgq);
        if (start < 0)
            return false;
        // Skips past the marker. Example: for
        // "a?xinda_xgq={\"params\":{\"stock_code\":\"600000\"}}" the substring starts at "{" and
        // stock_code reads "600000".
        start += xgq.length();
        String json = decodedurl.substring(start);
        JSONObject jo;
        try {
            jo = new JSONObject(json);
            // A missing "params" object or "stock_code" field throws JSONException, which is
            // caught below and gives false.
            JSONObject jp = jo.getJSONObject("params");
            String stockcode = jp.getString("stock_code");
            MiddlewareAction action = new SecurityAction(1, 2205, (byte) 1, null);
            StockInfo stockinfo = new StockInfo("", stockcode);
            ActionParamInterface param = new ActionParam(1, stockinfo);
            param.prepare();
            action.setParam(param);
            MiddlewareProxy.executorAction(action);

            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 根据页面名获取页面id
     *
     * @param pageName
     * @return
     */
    public static String getPageIdByName(String pageName) {
        // Null and empty names come back unchanged; jumpToPage then rejects them because they are
        // not numeric.
        if (pageName == null || "".equals(pageName)) {
            return pageName;
        }

        // -1 marks "no mapping". Unknown names, including numeric strings, are returned as given.
        // Example: "cjtj" gives "2205", "2633" stays "2633", and "abc" stays "abc".
        int pageId = -1;

        if (pageName.equals(cjtjPageKey)) {
            // Both "cjtj" and "sdmm" map to the same page id.
            pageId = 2205;
        } else if (pageName.equals(ldbxgPageKey)) {
            pageId = 2255;
        } else if (pageName.equals(grzxPageKey)) {
            pageId = 2300;
        } else if (pageName.equals(sdmmPageKey)) {
            pageId = 2205;
        } else if (pageName.equals(loginPageKey)) {
            pageId = loginPageId;
        } else if (pageName.equals(souniuPageKey)) {
            pageId = 1566;
        }

        if (pageId != -1) {
            pageName = String.valueOf(pageId);
        }

        return pageName;
    }

    /**
     * 打开url
     *
     * @param url
     * @param title
     * @param pageId
     */
    public static boolean openUrl(String url, String title, int pageId, boolean isNotNeedLogin) {

        // Passes a null stock code, so the browser entity carries only title, url and the login
        // flag.
        return openCommonBrowser(url, title, pageId, null, isNotNeedLogin);
    }

    /**
     * Returns false for a null or blank url. Component-jump urls are sent to jumpToScheme instead
     * of the browser, and its result is returned.
     */
    public static boolean openCommonBrowser(String url, String title, int pageId, String stockCode, boolean isNotNeedLogin) {
        if (url != null && url.trim().length() > 0) {

            if (HxURLIntent.isComponentJumpAction(url)) {
                return jumpToScheme(url, null, null);
            }

            MiddlewareAction action = new PageAction(1, pageId);

            // The entity is wrapped as a PARAM_BROWSER parameter on a page action for the caller's
            // pageId, so the caller chooses which browser page shows the url.
            BrowserEntity entity = CommonBrowserLayout.createCommonBrowserEnity(title, url, stockCode, null, isNotNeedLogin);

            ActionParam param = new ActionParam(CommonBrowserLayout.PARAM_BROWSER, entity);
            action.setParam(param);
            MiddlewareProxy.executorAction(action);

            return true;
        }


        return false;
    }

    /**
     * Handles component-jump paths first, then the fixed client.html markers in order: stock pool,
     * activity safe box, old safe box, smart stock selection. Returns false only for an empty path
     * or a path JumpParams cannot parse.
     */
    public static boolean jumpToScheme(String path, String activityPage, Activity activity) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        //是否在pagenavi中
        boolean isPageNavi = PageNaviManager.isPageNaviPage(MiddlewareProxy.getCurrentPageId());

        if (HxURLIntent.isComponentJumpAction(path)) {


            JumpParams jumpParams = JumpParams.parse(path, activityPage);
            if (jumpParams == null) return false;
            // A temporary user asking for a page that needs a real user gets a UrlAction carrying
            // the raw path, and the method returns early without saving title labels or pushing
            // navigation info.
            if (jumpParams.needRealUser && MiddlewareProxy.isUserInfoTemp()) {
                MiddlewareProxy.executorAction(new UrlAction(1, 0, 8, path));
                return true;
            } else if (!HexinUtils.isNumerical(jumpParams.pageId)) {
                String[] sdkJumpPageIds = HexinApplication.getInstance().getResources().getStringArray(R.array.firstpage_jiugongge_jump_sdk_filters);
                for (String item : sdkJumpPageIds) {
                    if (item.equals(jumpParams.pageId)) {
                        ComponentJumpHelper.getInstance().jump(jumpParams.pageId, path);
                        return true;
                    }
                }
            }

            // Saved only when both label names and ids are present, with no selected label and
            // refreshing off, before the jump runs.
            if (jumpParams.titleLabelNames != null && jumpParams.titleLabelIds != null) {
                TitleLabelStruct titleLabelStruct = new TitleLabelStruct();
                titleLabelStruct.setLabelNames(jumpParams.titleLabelNames);
                titleLabelStruct.setLabelIds(jumpParams.titleLabelIds);
                titleLabelStruct.setSelectedLabel(null);
                titleLabelStruct.setRefreshable(false);
                MiddlewareProxy.saveTitleLabelListStruct(titleLabelStruct);
            }
            if (isPageNavi) {
                // The pushed entry uses the mapped page id, so a name such as "cjtj" is recorded
                // as "2205", together with the jump's stock code.
                PageNaviInfo currNavPageInfo = new PageNaviInfo(getPageIdByName(jumpParams.pageId), null, null);
                currNavPageInfo.setStockCode(jumpParams.stockCode);
                currNavPageInfo.setFromJump(true);
                PageNaviManager.push(currNavPageInfo);
            }
            // The parsed paramId travels as the id argument; jumpToPage falls back to 7136 when it
            // is not numeric.
            return jumpToPage(jumpParams, jumpParams.paramId, activity);
        } else if (path.contains(stockPoolUrl)) {
            int pageId = 2715;
            MiddlewareAction action = new PageAction(1, pageId);
            if (isPageNavi) {


                PageNaviInfo currNavPageInfo = new PageNaviInfo(String.valueOf(pageId), null, null);
                currNavPageInfo.setFromJump(true);
                PageNaviManager.push(currNavPageInfo);
            }
            MiddlewareProxy.executorAction(action);
            return true;
        } else if (path.contains(hdbxgUrl)) {//跳转活动保险柜
            // gotoLoginIfNeeded returns true after it has started login; the branch is then
            // skipped and control reaches the final return true.
            if (!gotoLoginIfNeeded()) {
                // Both safe-box branches open the same page 2255 and store a different value under
                // DBXG_PAGE_ID first: 1284 here, 1291 for the old version. The stored value is the
                // only thing that separates them.
                SharedPrefsHelper.saveInt(MiddlewareProxy.getUiManager().getActivity(), SharedPrefsHelper.SP_HEXIN_TABLE, SharedPrefsHelper.DBXG_PAGE_ID, 1284);
                int pageId = 2255;
                PageAction action = new PageAction(1, pageId);
                // Force jump is set on both safe-box actions, and not on the stock-pool or
                // smart-selection actions.
                action.setForceJump(true);
                if (isPageNavi) {
                    PageNaviInfo currNavPageInfo = new PageNaviInfo(String.valueOf(pageId), null, null);
                    currNavPageInfo.setFromJump(true);
                    PageNaviManager.push(currNavPageInfo);
                }
                MiddlewareProxy.executorAction(action);
                return true;
            }
        } else if (path.contains(ldbxgUrl)) {
            if (!gotoLoginIfNeeded()) {//跳转老版保险柜
                SharedPrefsHelper.saveInt(MiddlewareProxy.getUiManager().getActivity(), SharedPrefsHelper.SP_HEXIN_TABLE, SharedPrefsHelper.DBXG_PAGE_ID, 1291);
                int pageId = 2255;
                PageAction action = new PageAction(1, pageId);
                action.setForceJump(true);
                if (isPageNavi) {
                    PageNaviInfo currNavPageInfo = new PageNaviInfo(String.valueOf(pageId), null, null);
                    currNavPageInfo.setFromJump(true);
                    PageNaviManager.push(currNavPageInfo);
                }

                MiddlewareProxy.executorAction(action);
                return true;
            }
        } else if (path.contains(znxgUrl)) {
            int pageId = 2785;
            MiddlewareAction action = new PageAction(1, pageId);
            if (isPageNavi) {
                PageNaviInfo currNavPageInfo = new PageNaviInfo(String.valueOf(pageId), null, null);
                currNavPageInfo.setFromJump(true);
                PageNaviManager.push(currNavPageInfo);
            }

            MiddlewareProxy.executorAction(action);
            return true;
        }
        // Paths that match no marker, and safe-box branches that started login instead, also
        // report true.
        return true;
    }

    /**
     * Returns false with no side effect for a non-temporary user outside guest mode. Otherwise it
     * starts login and returns true, so callers treat true as "login took over".
     */
    public static boolean gotoLoginIfNeeded() {
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        //非临时用户且不处于访客模式时无需登录，否则跳转登录
        if (userInfo != null && !userInfo.isTempUser() && !HexinApplication.getInstance().isGuestMode()) {
            return false;
        }
        LoginManager.getInstance().gotoLogin();
        return true;
    }

    /**
     * 从指定的字符串中获取当前的webid
     *
     * @param param        需要解析的字符串
     * @param defaultvalue 默认值,当所解析出的webid不存在时，返回此值
     * @return 指定字符串中包含的webid or defaultvalue
     */
    public static String getWebIdOrDefault(String param, String defaultvalue) {
        if (TextUtils.isEmpty(param)) {
            return defaultvalue;
        }
        String params[] = HexinUtils.split(param, urlParamSeparator);
        if (params == null) {
            return defaultvalue;
        }
        String curwebid = null;
        for (int i = 0; i < params.length; i++) {
            String string = params[i];
            if (string != null && !"".equals(string)) {
                if (string.toLowerCase().contains(webIdKey)) {
                    curwebid = getParamValue(webIdKey, string);
                }
            }
        }
        if (curwebid == null) {
            curwebid = defaultvalue;
        }
        return curwebid;
    }

    /**
     * 页面跳转方法
     *
     * @param jumpParams 保存的跳转参数
     * @param id         技术参数id
     * @param activity
     * @return
     */
    public static boolean jumpToPage(JumpParams jumpParams, String id, Activity activity) {
        if (jumpParams == null) {
            return false;
        }
        String url = jumpParams.url;
        String stockCode = jumpParams.stockCode;
        String stockName = jumpParams.stockName;
        String stockType = jumpParams.stockType;
        String title = jumpParams.title;
        HashMap<String, String> extras = jumpParams.getExtras();

        Resources resources = HexinApplication.getInstance().getResources();
        int weituoLoginPageId = resources.getInteger(R.integer.weituo_login_page_id);

        // Example: pageId "cjtj" becomes "2205"; "souniu" becomes "1566".
        String pageName = getPageIdByName(jumpParams.pageId);
        if (!HexinUtils.isNumerical(pageName)) {
            return false;
        }

        int pageId = Integer.parseInt(pageName);
        // Default used when id is null or not numeric, as it always is from jumpByModel. It only
        // feeds createTechStockInfo in the generic branch.
        int paramId = 7136;
        if (HexinUtils.isNumerical(id)) {
            paramId = Integer.parseInt(id);
        }

        FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
        RuntimeDataManager runtimeData = MiddlewareProxy.getmRuntimeDataManager();
        // With the manager present and "wt_use_xgsg_new" at 0, pages 2633, 2635, 2682 and 2651 get
        // the handlers below. With a null manager or a non-zero value, 2633, 2635 and 2664 take
        // the redirect branch further down. Handlers that do not return fall through to the
        // generic dispatch.
        if (functionManager != null && functionManager.getFunctionValue("wt_use_xgsg_new", 0) == 0) {
            if (pageId == 2633) {
                int firstpage_xgsg_pageid = resources.getInteger(R.integer.xgsg_jump_page_id);

                // Offline and not logged in: login runs first and then opens the configured
                // new-stock page.
                if (PageJumpUtil.isOffline() && !isRuntimeLoggedIn()) {
                    GlobalActionUtil.getInstance().loginAndGotoPage(firstpage_xgsg_pageid, false, true);
                    return true;
                } else {
                    // A local switch value of 10000 sends the user to the new-stock calendar, not
                    // the bond tab, and takes precedence over the direct-jump check.
                    if (functionManager.getFunctionValue("is_xgxz_tip_from_local", 0) == 10000) {
                        gotoNewStockCalendar(false);
                        return true;
                    } else if (PageJumpUtil.isDirectJumpPage(pageId)) {
                        // The configured id 3849 uses the batch IPO helper; any other id is opened
                        // through PageJumpUtil.gotoPage with itself as parameter.
                        if (firstpage_xgsg_pageid == 3849) {
                            MiddlewareProxy.gotoIPOBatchPage();
                        } else {
                            PageJumpUtil.gotoPage(0, firstpage_xgsg_pageid, 5, firstpage_xgsg_pageid);
                        }
                        return true;
                    } else if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getActivity() != null) {
                        PageInfo fuCaiPageInfo = FrameworkManager.getInstance().getCurrentPageInfo();
                        // 2602 is the default last page when the current page has no account. A
                        // simulated (isMoni) account shows a trade dialog instead of jumping, and
                        // any other account uses the trading page id.
                        int lastPageId = 2602;
                        if (fuCaiPageInfo != null && fuCaiPageInfo.getAccount() != null) {
                            if (fuCaiPageInfo.getAccount().isMoni) {
                                TradeDialogManager.getInstance().showDialog(false, 2, stockCode);
                                return true;
                            }
                            lastPageId = TradePageIds.getWeituoPageId();
                        }
                        TradeJumpManager.getInstance().gotoTrade(MiddlewareProxy.getUiManager().getActivity(), 3, stockCode,
                                "", lastPageId);
                        return true;
                    }
                }
            } else if (pageId == 2635) {
                MiddlewareAction action;
                // Logged in: regular and credit accounts get different resource-configured page
                // and param ids. Not logged in: offline goes through login to the query page,
                // online opens the trading login page with the query page id as parameter.
                if (runtimeData != null && runtimeData.isLoggedIn()) {
                    if (!runtimeData.isCreditAccount()) { // 常规用户
                        action = new PageAction(0,
                                resources.getInteger(R.integer.xgrl_zqcx_pageid));
                        action.setParam(new ActionParamBase(5, resources.getInteger(R.integer.xgrl_zqcx_paramid)));
                    } else {// 信用账户
                        action = new PageAction(0,
                                resources.getInteger(R.integer.xgrl_zqcx_xy_pageid));
                        action.setParam(new ActionParamBase(5, resources.getInteger(R.integer.xgrl_zqcx_xy_paramid)));
                    }
                } else {
                    int firstpage_zqcx_pageid = resources.getInteger(R.integer.xgrl_zqcx_pageid);
                    if (PageJumpUtil.isOffline()) {
                        GlobalActionUtil.getInstance().loginAndGotoPage(firstpage_zqcx_pageid, false, true);
                        return true;
                    } else {
                        action = new PageAction(1, weituoLoginPageId);
                        action.setParam(new ActionParam(5, firstpage_zqcx_pageid));
                    }

                }
                MiddlewareProxy.executorAction(action);
                return true;
            } else if (pageId == 2682) {
                // Offline without login opens the offline trade page. Otherwise the calendar
                // switch is checked before the one-key subscription menu.
                if (PageJumpUtil.isOffline() && !isRuntimeLoggedIn()) {
                    MiddlewareProxy.executorAction(new PageAction(1, TradePageIds.getOfflineTradePageId()));
                    return true;
                } else {
                    if (functionManager.getFunctionValue("is_xgxz_tip_from_local", 0) == 10000) {
                        gotoNewStockCalendar(true);
                        return true;
                    } else if (MiddlewareProxy.isContainMenu(3948,
                            resources.getStringArray(R.array.xgsg_firstpage_values))) {
                        //判断是否存在信用
                        boolean isHasCreditPage = MiddlewareProxy.isContainMenu(3949,
                                resources.getStringArray(R.array.xgsg_xy_firstpage_values));

                        MiddlewareAction action;
                        if (isRuntimeLoggedIn()) {
                            // A regular account gets page 3948 with the stock attached. A credit
                            // account gets 3949 with the stock when that menu exists, and 2647
                            // without a parameter when it does not.
                            if (!runtimeData.isCreditAccount()) { // 常规用户
                                action = new PageAction(0, 3948);
                                ActionParamBase param = new ActionParam(5, 3948);
                                param.putExtra("stock", new StockInfo(stockName, stockCode, stockType));
                                action.setParam(param);
                            } else {//信用账户

                                if (isHasCreditPage) {//存在信用一键申购
                                    action = new PageAction(0, 3949);
                                    ActionParamBase param = new ActionParam(5, 3949);
                                    param.putExtra("stock", new StockInfo(stockName, stockCode, stockType));
                                    action.setParam(param);

                                } else {
                                    action = new PageAction(0, 2647);
                                }

                            }

                        } else {
                            // Not logged in: the trade login page opens with 3948 as parameter,
                            // and when the credit menu exists a 3949 action is stored as pending
                            // on the runtime data manager.
                            action = new PageAction(1, TradePageIds.getTradeLoginPageId());
                            if (isHasCreditPage) {//存在信用一键申购
                                if (runtimeData != null) {

                                    MiddlewareAction xyIpo = new PageAction(0, 3949);
                                    xyIpo.setParam(new ActionParam(5, 3949));

                                    runtimeData.setPendingAction(xyIpo);

                                }

                            }
                            action.setParam(new ActionParam(5, 3948));
                        }
                        MiddlewareProxy.executorAction(action);
                        return true;
                    }
                }
            } else if (pageId == 2651 && AccountManager.getInstance().supportXy) {
                PageInfo fuCaiPageInfo = FrameworkManager.getInstance().getActivePageInfo();
                MiddlewareAction action;
                if (fuCaiPageInfo != null) {
                    if (fuCaiPageInfo instanceof XyPageInfo) {//在信用信息
                        action = new PageAction(0,
                                resources.getInteger(R.integer.xgrl_phcx_xy_pageid));
                        action.setParam(new ActionParamBase(5, resources.getInteger(R.integer.xgrl_phcx_xy_paramid)));
                    } else {
                        action = new PageAction(0,
                                resources.getInteger(R.integer.xgrl_phcx_pageid));
                        action.setParam(new ActionParamBase(5, resources.getInteger(R.integer.xgrl_phcx_paramid)));
                    }
                } else {

                    // With no active page info, the user is sent to the offline trade page or the
                    // trading login page, with no parameter for the query page.
                    if (PageJumpUtil.isOffline()) {
                        action = new PageAction(1, TradePageIds.getOfflineTradePageId());
                    } else {
                        action = new PageAction(1, weituoLoginPageId);
                    }

                }
                MiddlewareProxy.executorAction(action);
                return true;
            }
        } else if (pageId == 2633 || pageId == 2635 || pageId == 2664) {
            int firstpage_xgsg_pageid = resources.getInteger(R.integer.xgsg_jump_page_id);
            if (pageId == 2635 || pageId == 2664) {
                firstpage_xgsg_pageid = 3058;
            }
            MiddlewareAction action;
            if (isRuntimeLoggedIn()) {
                if (!runtimeData.isCreditAccount()) { // 常规用户
                    action = new RedirectAction(0, 3021, firstpage_xgsg_pageid);
                } else {//信用账户
                    action = new PageAction(0, 3849);
                }
            } else {

                if (PageJumpUtil.isOffline()) {
                    action = new PageAction(1, TradePageIds.getOfflineTradePageId());
                } else {
                    // Online and not logged in: page 2602 carries a redirect action, so the same
                    // 3021-to-target redirect is meant to run after login.
                    action = new PageAction(1, 2602);
                    action.setParam(new ActionParam(GlobalActionUtil.PARAM_REDIRECT, new RedirectAction(0,
                            3021, firstpage_xgsg_pageid)));
                }
            }

            MiddlewareProxy.executorAction(action);
            return true;
        }

        // Stays null when a branch handles the jump itself, such as the in-activity feedback
        // layout or 3643 without login; the final null check then skips execution.
        MiddlewareAction action = null;
        if (pageId == 1726) {
            // Inside LoginAndRegisterActivity the feedback layout is shown in place with the hint;
            // elsewhere a page action carries the hint.
            if (activity != null && activity instanceof LoginAndRegisterActivity) {
                LoginAndRegisterActivity loginAndRegisterActivity = (LoginAndRegisterActivity) activity;
                loginAndRegisterActivity.showLayout(R.layout.page_feedback_sendmessage, jumpParams.hintContent, 0);
            } else {
                action = new PageAction(1, pageId);
                action.setParam(new ActionParam(FeedbackSendMessageLayout.PARAM_HINT, jumpParams.hintContent));
            }

        } else if (pageId == 1727
                || pageId == 2804
                || pageId == 2998
                || pageId == 3699
                || pageId == 4222
                || pageId == 5002) {
            // An external link url takes precedence: it opens in page 2804 with extlinks true,
            // whatever browser page was asked for, and returns at once.
            if (!TextUtils.isEmpty(jumpParams.extLinkUrl)) {
                action = new PageAction(1, 2804);
                ActionParamBase param = new ActionParam(CommonBrowserLayout.PARAM_BROWSER, jumpParams.extLinkUrl);
                param.putExtra("extlinks", true);
                action.setParam(param);
                MiddlewareProxy.executorAction(action);
                return true;
            }
            if (TextUtils.isEmpty(url)) {
                return false;
            }


            PageAction browserAction;
            // 5002 receives the raw url string, while the other browser pages get a BrowserEntity
            // built from title, stock code, tag, style, mode and web params.
            if (pageId == 5002) {
                browserAction = PageJumpUtil.createPageAction(1, pageId, CommonBrowserLayout.PARAM_BROWSER, url);
            } else {
                BrowserEntity browserEntity = CommonBrowserLayout.createCommonBrowserEnity(jumpParams.title,
                        url, jumpParams.browserStockCode, jumpParams.browserTag, jumpParams.browserStyle,
                        jumpParams.browserMode, jumpParams.webParams);
                browserEntity.extraInfo = jumpParams.browserExtra;
                browserAction = PageJumpUtil.createPageAction(1, pageId, CommonBrowserLayout.PARAM_BROWSER, browserEntity);
            }
            action = browserAction;

            if (jumpParams.forceJump) {
                browserAction.setForceJump(true);
            }
            // Set on every browser action, so the page can read the jump's extLinks value.
            action.getParam().putExtra("extlinks", jumpParams.extLinks);
            // The wrapped action is executed after login, and the method returns before
            // clear-stack, jump-flag and force-create handling below, so those flags are not
            // applied to it.
            if (jumpParams.needLogin) {//需要强制登录
                GlobalActionUtil.getInstance().loginAndExecute(action, jumpParams.showLoginTip);
                return true;
            }
        } else if (pageId == loginPageId) {//登录界面
            LoginManager.getInstance().gotoLogin();
            return true;
        } else if (pageId == 2200) {
            action = new PageAction(0, 2200);
            action.setParam(new ActionParam(19, ""));
        } else if (pageId == 2250) {
            // Selects tab 2790 before PageJumpHelper runs, and returns without building an action.
            RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
            if (runtimeDataManager != null) {
                runtimeDataManager.setSelectedTabId(2790);
            }
            PageJumpHelper.gotoTargetPage();
            return true;
        } else if (pageId == 2265
                || pageId == 2725) {
            // Pages 2265 and 2725 need a url, which is passed as a type 19 parameter; a null url
            // returns false.
            if (url == null) {
                return false;
            }
            action = new PageAction(1, pageId);
            action.setParam(new ActionParam(19, url));
        } else if (pageId == 2300) {
            if (url == null) {
                return false;
            }

            action = new UrlAction(1, 1, false, url);
        } else if (pageId == 2620) {
            if (url == null) {
                return false;
            }
            // A temporary user is sent to the login activity. Otherwise the ssid, when present, is
            // merged into the url, which opens in page 2804 with force jump set.
            if (MiddlewareProxy.isUserInfoTemp()) {
                MiddlewareProxy.gotoLoginActivity();
                return true;
            }

            String ssidInfo = HexinUtils.getSSIDInfo();
            if (ssidInfo != null && !"".equals(ssidInfo)) {
                url = HexinUtils.formatGphoneURL(url, ssidParam, ssidInfo);
            }
            PageAction biduAction = new PageAction(1, 2804);
            biduAction.setForceJump(true);
            biduAction.setParam(new ActionParam(CommonBrowserLayout.PARAM_BROWSER, url));
            action = biduAction;

        } else if (pageId == 2722) {
            action = new PageAction(1, pageId);
        } else if (pageId == 2729) {
            // 2729 and 2730 receive the whole JumpParams under parameter type 37 instead of
            // separate fields.
            action = new PageAction(1, pageId);
            ActionParamBase actionParam = new ActionParam(37, null);
            actionParam.setJumpParams(jumpParams);
            action.setParam(actionParam);
        } else if (pageId == 2730) {
            action = new PageAction(1, pageId);
            ActionParamBase actionParam = new ActionParam(37, null);
            actionParam.setJumpParams(jumpParams);
            action.setParam(actionParam);
        } else if (pageId == 2732) {
            action = new PageAction(1, pageId);
            // Runs only with a stock code; without one, page 2732 opens with no parameter. A
            // numeric postId is added to the extras as "postid", creating the map if needed;
            // otherwise the default comparison flag is set on runtime data.
            if (stockCode != null && stockCode.length() > 0) {
                StockInfo stockInfo = new StockInfo(stockName, stockCode, stockType);
                if (HexinUtils.isNumerical(jumpParams.postId)) {
                    if (extras == null) {
                        extras = new HashMap<String, String>();
                    }
                    extras.put("postid", jumpParams.postId);
                } else {
                    RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                    if (runtimeDataManager != null)
                        runtimeDataManager.setDefaultComparison(true);
                }
                ActionParam param = new ActionParam(1, stockInfo);
                stockInfo.setExtras(extras);
                action.setParam(param);
            }
        } else if (pageId == 3643) {
            // The extras ride on a type 5 parameter. Logged in: the page opens directly. Not
            // logged in: gotoWithLoginCheck takes the same parameter and action stays null.
            ActionParam param = new ActionParam(5, pageId);
            param.putExtra("extra_params", extras);
            if (isRuntimeLoggedIn()) {
                action = new PageAction(1, pageId);
                action.setParam(param);
            } else {
                gotoWithLoginCheck(param);
            }
        } else if (pageId == 3708) {
            action = new PageAction(1, pageId);
            action.setParam(new ActionParam(CommonBrowserLayout.PARAM_BROWSER, AdBrowser.createAdEntity(title, url)));
        } else if (pageId == 5041) {
            //网上营业厅
            if (url == null) {
                return false;
            }
            // The network hall opens directly when login is not required or the user is logged in;
            // otherwise page 2602 opens without a parameter.
            if (!jumpParams.needLogin || isRuntimeLoggedIn()) {//不用登录
                action = new PageAction(1, pageId);
                action.setParam(new ActionParam(CommonBrowserLayout.PARAM_BROWSER, NetWorkHallNewCustom.createNetWorkHallParam(jumpParams.title, jumpParams.url, jumpParams.webParams)));
            } else {
                action = new PageAction(1, 2602);
            }

        } else {

            // Login is required but missing. Offline: login runs first, then a redirect through
            // redirectPageId when it is digital, or a plain jump. Online: the trading login page
            // carries the same redirect or the target id. Both paths return true.
            if (jumpParams.needLogin && !isRuntimeLoggedIn()) {
                if (PageJumpUtil.isOffline()) {
                    if (HexinUtils.isDigital(jumpParams.redirectPageId)) {
                        GlobalActionUtil.getInstance().loginAndExecute(
                                new RedirectAction(1, Integer.parseInt(jumpParams.redirectPageId), pageId), false);
                    } else {
                        GlobalActionUtil.getInstance().loginAndJump(pageId, false);
                    }

                } else {
                    action = new PageAction(1, weituoLoginPageId);
                    ActionParamBase param = HexinUtils.isDigital(jumpParams.redirectPageId) ?
                            new ActionParamBase(GlobalActionUtil.PARAM_REDIRECT, new RedirectAction(1, Integer.parseInt(jumpParams.redirectPageId), pageId)) :
                            new ActionParam(5, pageId);
                    action.setParam(param);
                    MiddlewareProxy.executorAction(action);
                }
                return true;
            }

            PageAction pageAction;
            // A digital redirectPageId wraps the jump as a RedirectAction through that page to
            // pageId.
            if (HexinUtils.isDigital(jumpParams.redirectPageId)) {
                pageAction = new RedirectAction(1, Integer.parseInt(jumpParams.redirectPageId), pageId);
            } else {
                pageAction = new PageAction(1, pageId);
            }


            StockTechInfo stockTechInfo = null;
            boolean hasStock = false;
            if (stockCode != null && stockCode.length() > 0) {
                // A stock code with a blank name, or any stock for 2205, becomes a SecurityAction
                // typed by the stock type unless a redirect was requested. Example: code "600000",
                // empty name, no redirect gives SecurityAction(1, pageId, 1, stockType).
                if (stockName == null || "".equals(stockName.trim())
                        || pageId == 2205) {
                    if (!HexinUtils.isDigital(jumpParams.redirectPageId)) {
                        pageAction = new SecurityAction(1, pageId, (byte) 1, stockType);
                    }
                }
                stockTechInfo = new StockTechInfo(stockCode, stockName, stockType, 1);
                hasStock = true;
            } else {
                // Without a stock code the default stock fills the info, and hasStock stays false.
                stockTechInfo = new StockTechInfo(defaultStockCode, defaultStockName, defaultMarketCode, 1);
            }
            action = pageAction;

            StockInfo stockInfo = HexinUtils.createTechStockInfo(stockTechInfo, paramId);
            stockInfo.setExtras(jumpParams.getExtras());
            ActionParam param = new ActionParam(21, stockInfo);
            // The stock parameter is attached only for stock or stock-related pages, or when the
            // jump supplied a stock, so the default stock reaches only stock pages.
            if (PageNaviManager.isStockPage(pageId) || PageNaviManager.isStockRelatedPage(pageId) || hasStock) {
                action.setParam(param);
            }

            // Page 2205 is forced to be created when the first-page UI does not hold it yet.
            if (pageId == 2205 && (MiddlewareProxy.getUiManager() instanceof FirstPageUiManager)) {
                FirstPageUiManager uim = (FirstPageUiManager) MiddlewareProxy.getUiManager();
                if (!uim.containsPage(pageId)) {
                    pageAction.forceCreatePage = true;
                }
            }
        }

        // Applies to any PageAction left in action, including browser actions, whenever pageId is
        // in pageIds.
        if (isInPageIds(pageId) && action instanceof PageAction) {
            UiManager uim = MiddlewareProxy.getUiManager();
            if (uim instanceof FirstPageUiManager) {
                FirstPageUiManager fuim = (FirstPageUiManager) uim;
                if (!fuim.containsPage(pageId)) {
                    ((PageAction) action).forceCreatePage = true;
                    ((PageAction) action).resetTimeStatistics = true;//将时间统计重置
                }
            }
        }

        // Clear-stack and jump flag are copied only onto PageAction instances.
        if (jumpParams.clearStack && action instanceof PageAction) {
            ((PageAction) action).setClearStack(true);
        }

        if (action instanceof PageAction) {
            ((PageAction) action).setJumpFlag(jumpParams.jumpFlag);
        }

        if (action != null) {
            MiddlewareProxy.executorAction(action);
        }
        // Also returns true when action stayed null because a branch ran its own flow.
        return true;

    }

    /**
     * 根据板块，跳转到新股日历的不同的Fragment
     *
     * @param isGotoBond true 可转债
     *                   false 新股
     */
    public static void gotoNewStockCalendar(boolean isGotoBond) {
        // Chooses the page and parameter from the active page. A credit page uses the credit
        // calendar ids, with 3848 and tab 3949 for bonds; any other page uses the one-key bond or
        // stock frame from resources.
        MiddlewareAction jumpPageAction;
        if (FrameworkManager.getInstance().getActivePageInfo() instanceof XyPageInfo) {
            int pageId = isGotoBond ? 3848 :
                    TradePageIds.getCreditNewStockPageId(HexinApplication.getInstance());
            jumpPageAction = new PageAction(1, pageId);

            //再设置第一个tab
            int tabId = isGotoBond ? 3949 :
                    TradePageIds.getCreditNewStockTabId(HexinApplication.getInstance());
            jumpPageAction.setParam(new ActionParam(5, tabId));

        } else {
            Resources resources = HexinApplication.getInstance().getResources();
            // 一键可转债申购
            int buy_convert_bond_pageId = resources.getInteger(R.integer.new_bond_one_key_frame_id);
            // 一键新股申购
            int buy_stock_pageId = resources.getInteger(R.integer.new_stock_one_key_frame_id);

            // When this resource flag is set, the parameter is type 8 carrying the bond flag;
            // otherwise it is type 5 carrying the chosen frame id.
            boolean isUseGotoThirdEditionNewStock =
                    HexinApplication.getInstance().getResources().getBoolean(R.bool.goto_third_edition_new_stock_in_stock_calender);

            jumpPageAction = new PageAction(1, isGotoBond ? buy_convert_bond_pageId : buy_stock_pageId, false);
            jumpPageAction.setParam(isUseGotoThirdEditionNewStock ?
                    new ActionParamBase(8, isGotoBond) :
                    (isGotoBond ? new ActionParamBase(5, buy_convert_bond_pageId) : new ActionParamBase(5, buy_stock_pageId)));
        }

        // Offline always goes through loginAndExecute, whatever the current login state.
        if (PageJumpUtil.isOffline()) {
            GlobalActionUtil.getInstance().loginAndExecute(jumpPageAction, false);
            return;
        }


        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        // A null runtime manager counts as logged in here, unlike isRuntimeLoggedIn. Without
        // login, page 2602 opens with the jump wrapped as a redirect parameter.
        if (runtimeDataManager == null || runtimeDataManager.isLoggedIn()) {
            MiddlewareProxy.executorAction(jumpPageAction);
        } else {
            ActionParam redirectParam = new ActionParam(GlobalActionUtil.PARAM_REDIRECT, jumpPageAction);
            MiddlewareAction loginPageAction = new PageAction(1, 2602);
            loginPageAction.setParam(redirectParam);
            MiddlewareProxy.executorAction(loginPageAction);
        }

    }

    /**
     * 请求跳转接口
     *
     * @param jumpParams
     */
    public static void jumpByModel(JumpParams jumpParams) {
        if (jumpParams == null) {
            return;
        }
        if (jumpParams.protocol == null || "".equals(jumpParams.protocol)) {
            return;
        }
        String protocol = jumpParams.protocol;
        Activity activity = MiddlewareProxy.getUiManager().getActivity();
        if ("10".equals(protocol)) {//跳转类型（^）
            String pageId = jumpParams.pageId;
            if (pageId == null || "".equals(pageId))
                return;
            jumpToPage(jumpParams, null, null);
        } else if ("30".equals(protocol) || "50".equals(protocol)) {//打开浏览器
            String openurl = jumpParams.url;
            if (openurl == null || "".equals(openurl)) {
                return;
            }
            Uri uri = Uri.parse(openurl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Nothing starts when there is no activity or it is finishing, since startActivity
            // needs a live activity.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.startActivity(intent);
        } else if ("40".equals(protocol)) {//调用第三方APP
            String package_name = jumpParams.packageName;
            String classname = jumpParams.className;

            if (activity == null || activity.isFinishing()) {
                return;
            }
            // A result of 2 starts the named component explicitly, 1 uses the package's launch
            // intent, and any other result is only logged.
            int code = HexinUtils.hasIntentActivity(package_name, classname, activity);
            if (code == 2) {
                ComponentName comp = new ComponentName(package_name, classname);
                Intent intent = new Intent();
                intent.setComponent(comp);
                // setFlags replaces every flag on the intent with NO_USER_ACTION, which stops the
                // calling activity from receiving its user-leave hint for this launch.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                activity.startActivity(intent);
            } else if (code == 1) {
                PackageManager packageManager = activity.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(package_name);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                activity.startActivity(intent);
            } else {
                Log.info(logTag, "jumpCompentByModel---------------> no install the App!!!!!!!");
            }


        } else {
            Log.error(logTag, "jumpCompentByModel---------------> invalid protocol!!!!!!!!");
        }
    }

    /***
     * 从key，value对的文本格式中提取vlaue值
     *
     * @param key       需要获取value值得key
     * @param sourceStr 需要解析的文本
     * @return 提取出的value
     */
    public static String getParamValue(String key, String sourceStr) {
        // Finds the key in the lowercased text, skips the key plus one separator character and
        // returns the rest. Example: key "webid" in "WebId=2205" gives "2205". Callers check that
        // the key is present first, and the key must be lowercase to match.
        int pos = sourceStr.toLowerCase().indexOf(key);
        return sourceStr.substring(pos + key.length() + 1);
    }

    /**
     * Non-numeric values give 0. Example: "webid=abc" gives 0, and "webid=12" gives 12.
     */
    public static Integer getIntParamValue(String key, String sourceStr) {
        String result = getParamValue(key, sourceStr);
        if (HexinUtils.isNumerical(result)) {
            return Integer.valueOf(result);

        }

        return 0;
    }

    /**
     * A temporary user triggers a data refresh and login first. Then, always, an action for the
     * trading page carrying param is wrapped as a redirect and run through page 4037. Returns true
     * unconditionally.
     */
    public static boolean gotoWithLoginCheck(ActionParam param) {

        UserInfo userInfo = MiddlewareProxy.getUserInfo();

        if (userInfo != null && userInfo.isTempUser()) {
            refreshUserData();
        }
        MiddlewareAction actionInner = new PageAction(19, TradePageIds.getWeituoPageId());
        actionInner.setParam(param);
        ActionParam redirectParam = new ActionParam(GlobalActionUtil.PARAM_REDIRECT, actionInner);
        executeActionWithParam(redirectParam);
        return true;
    }


    /**
     * The refresh flag is set before login starts, so it is already in place when the login flow
     * runs.
     */
    public static void refreshUserData() {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.setNeedRefreshUserData(true);
        }
        LoginManager.getInstance().gotoLogin();
    }

    /**
     * Runs page 4037 with param attached when it is non-null; a null param gives the action no
     * parameter.
     */
    public static void executeActionWithParam(ActionParamBase param) {
        MiddlewareAction action = new PageAction(0, 4037);
        if (param != null) {
            action.setParam(param);
        }
        MiddlewareProxy.executorAction(action);
    }

    /**
     * 判断获取到的页面id是否在缓存的页面id中
     *
     * @param pageId
     * @return
     */
    public static boolean isInPageIds(int pageId) {
        // Linear scan over the fixed pageIds array.
        for (int tempPageId : pageIds) {
            if (tempPageId == pageId) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null runtime data manager counts as not logged in.
     */
    public static boolean isRuntimeLoggedIn() {
        return MiddlewareProxy.getmRuntimeDataManager() != null ?
                MiddlewareProxy.getmRuntimeDataManager().isLoggedIn() : false;
    }


    /**
     * Same pattern as getWebId with key "forum": requires client.html and "forum" in the url, and
     * returns the value of the first matching segment.
     */
    public static String getForumParam(String url) {
        if (url != null && !"".equals(url)) {
            if (url.contains(clientHtmlPage) && url.indexOf("forum") >= 0) {
                String params[] = HexinUtils.split(url, urlParamSeparator);
                if (params == null) {
                    return null;
                }

                for (int i = 0; i < params.length; i++) {
                    String string = params[i];
                    if (string != null && !"".equals(string)) {
                        if (string.toLowerCase().contains("forum")) {
                            return getParamValue("forum", string);
                        }
                    }
                }

            }
        }

        return null;
    }

}
