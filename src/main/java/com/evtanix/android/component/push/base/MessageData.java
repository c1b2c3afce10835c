/*
 * A plain record with public fields and no logic; ctime is kept as a String, not parsed into a
 * time.
 */
package com.evtanix.android.component.push.base;

/**
 * One push message of a channel, as the message list JSON holds it.
 */
public class MessageData {
    public String id;
    public String title;
    public String content;
    public String ctime;
}
