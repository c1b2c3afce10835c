/*
 * A plain holder with public fields and no logic; both fields stay null until they are set.
 */
package com.evtanix.android.component.push.base;

/**
 * A push message channel: the app code it belongs to and its forum id.
 */
public class ChannelData {
    public String appCode;
    public String fid;
}
