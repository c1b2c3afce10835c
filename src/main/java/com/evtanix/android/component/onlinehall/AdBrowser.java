/*
 * Builds the BrowserEntity for an ad through CommonBrowserLayout's factory, passing null for its
 * two middle arguments and true for its last.
 */
package com.evtanix.android.component.onlinehall;

import com.evtanix.android.component.CommonBrowserLayout;

import unnamed.BrowserEntity;

/**
 * Ad pages: the browser page (CommonBrowserLayout) showing an ad url, open without sign-in.
 */
public class AdBrowser {
    public static BrowserEntity createAdEntity(String title, String url) {
        return CommonBrowserLayout.createCommonBrowserEnity(title, url, null, null, true);
    }
}
