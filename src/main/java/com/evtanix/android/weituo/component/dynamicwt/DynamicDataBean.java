/*
 * A public-field record with no logic. Its strings stay null and frameId stays 0 until the parser
 * fills them, and umsEvent holds an UmsEvent object, not text.
 */
package com.evtanix.android.weituo.component.dynamicwt;

import com.evtanix.util.ums.UmsEvent;

/**
 * One dynamic trade entry read from a JSON array by WeituoFirstPageConfig.parseDynamicBeans.
 * frameId is the page to open (0 when none), webId a non-numeric page key of the jump url.
 */
public class DynamicDataBean {
    public String title;
    public String secondTitle;
    public String imgUrl;
    public String jumpUrl;
    public String versionCode;
    public int frameId;
    public String webId;
    public String url;
    public String notice;
    public String bcode;
    public UmsEvent umsEvent;
    public String needWtLogin;
    public String noChangeTitle;
}
