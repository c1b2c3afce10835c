/*
 * Builds the hall's BrowserEntity through CommonBrowserLayout's seven-argument factory. The web
 * params are passed through as given, with nulls and zeros in the other slots.
 */
package com.evtanix.android.component.onlinehall;

import com.evtanix.android.component.CommonBrowserLayout;

import unnamed.BrowserEntity;

/**
 * The online business hall: the browser page (CommonBrowserLayout) showing the hall's url with
 * its web params; the caller asks for sign-in first where the link needs it.
 */
public class NetWorkHallNewCustom {
    public static BrowserEntity createNetWorkHallParam(String title, String url, String webParams) {
        return CommonBrowserLayout.createCommonBrowserEnity(title, url, null, null, 0, 0, webParams);
    }
}
