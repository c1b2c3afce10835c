/*
 * Shows a web page inside the component framework. parseRuntimeParam takes a BrowserEntity, or a
 * url string, from the page param and forgets the last loaded url. request() then loads the
 * entity's url into the WebView found on inflate. Taps on links go through a WebViewClient that
 * hands client-page links to ClientHtmlJumpUtil and opens other links externally when extlinks is
 * on; otherwise the WebView follows them. The title bar gets a back view and the entity's title,
 * and onRemove stops and destroys the WebView.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.evtanix.plat.android.R;

import unnamed.BrowserEntity;
import unnamed.ClientHtmlJumpUtil;
import unnamed.ComponentContainerListener;
import unnamed.ComponentInterface;
import unnamed.RuntimeParam;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

/**
 * The browser page (frames 2804, 1727, 2998, 3699, 4222, 5002, 3708, 5041): loads the url of the
 * page's param (type 19, a BrowserEntity or a url String) in its WebView. client.html links in the
 * page run as client jumps; with the "extlinks" extra set, other links open in the system browser.
 */
public class CommonBrowserLayout extends FrameLayout implements ComponentInterface, ComponentContainerListener {
    public static final int PARAM_BROWSER = 19;
    private WebView webView;
    private BrowserEntity entity;
    private boolean extLinks;
    private String loadedUrl;

    public CommonBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates the entity with style 0, mode 0 and no web params, then sets isNotNeedLogin on it.
     */
    public static BrowserEntity createCommonBrowserEnity(String title, String url, String stockCode, String tag,
                                                         boolean isNotNeedLogin) {
        BrowserEntity entity = createCommonBrowserEnity(title, url, stockCode, tag, 0, 0, null);
        entity.isNotNeedLogin = isNotNeedLogin;
        return entity;
    }

    public static BrowserEntity createCommonBrowserEnity(String title, String url, String stockCode, String tag,
                                                         int style, int mode, String webParams) {
        BrowserEntity entity = new BrowserEntity();
        entity.title = title;
        entity.url = url;
        entity.stockCode = stockCode;
        entity.tag = tag;
        entity.style = style;
        entity.mode = mode;
        entity.webParams = webParams;
        return entity;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        webView = (WebView) findViewById(R.id.browser_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Checked first, so client-page links jump inside the app even when extlinks is
                // set. The jump's boolean result is returned, which decides whether the WebView
                // also loads the link. A context that is not an Activity is passed as null.
                if (url.contains(ClientHtmlJumpUtil.clientHtmlPage)) {
                    Context context = getContext();
                    return ClientHtmlJumpUtil.jumpToScheme(url, null, context instanceof Activity ? (Activity) context : null);
                }
                if (extLinks) {
                    // Returning true keeps the WebView from loading the url itself.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // false lets the WebView follow the link in place.
                return false;
            }
        });
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param == null || param.getType() != PARAM_BROWSER) {
            return;
        }
        Object value = param.getValue();
        // Any other non-null value is taken as a url through toString, with no title and
        // isNotNeedLogin true. A null value keeps the previous entity.
        if (value instanceof BrowserEntity) {
            entity = (BrowserEntity) value;
        } else if (value != null) {
            entity = createCommonBrowserEnity(null, value.toString(), null, null, true);
        }
        // Only Boolean.TRUE turns it on. Any other value, including a missing extra, turns it off.
        extLinks = Boolean.TRUE.equals(param.getExtra("extlinks"));
        // Cleared so that request() loads even the same url again after a new param.
        loadedUrl = null;
    }

    /** Loads the entity's url once per param. */
    @Override
    public void request() {
        String url = entity != null ? entity.getLoadUrl() : null;
        // Repeated request() calls with an unchanged url don't reload the page.
        if (url != null && !url.equals(loadedUrl)) {
            loadedUrl = url;
            webView.loadUrl(url);
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct struct = new TitleStruct();
        struct.setLeftView(TitleBarViewFactory.createBackView(getContext()));
        if (entity != null && entity.title != null) {
            struct.setMiddleView(TitleBarViewFactory.createTitleView(getContext(), entity.title));
        }
        return struct;
    }

    @Override
    public void onRemove() {
        // Loading is stopped before destroy, and the WebView must not be used afterwards.
        webView.stopLoading();
        webView.destroy();
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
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
    public int OnNotifyProcess(String notify) {
        return 0;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }
}
