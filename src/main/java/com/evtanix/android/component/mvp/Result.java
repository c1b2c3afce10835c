/*
 * A generic holder whose fields are public and have no logic of their own; the caller picks the
 * type of data.
 */
package com.evtanix.android.component.mvp;

/**
 * A server reply as JSON: r is 1 on success, data the payload, page the page it belongs to and
 * msg the server's message.
 */
public class Result<T> {
    public int r;
    public T data;
    public int page;
    public String msg;
}
