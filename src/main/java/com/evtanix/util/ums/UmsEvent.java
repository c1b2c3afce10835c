/*
 * Holds the three values of one statistics event in public, writable fields, stored as given.
 */
package com.evtanix.util.ums;

/**
 * A statistics event: business code, business name and extra arguments.
 */
public class UmsEvent {
    public String bcode;
    public String bname;
    public String extArgs;

    public UmsEvent(String bcode, String bname, String extArgs) {
        this.bcode = bcode;
        this.bname = bname;
        this.extArgs = extArgs;
    }
}
