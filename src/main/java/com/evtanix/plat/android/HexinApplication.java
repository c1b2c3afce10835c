/*
 * Keeps the running Application in a static field set in onCreate, so getInstance and
 * getHxApplication return null until then. onCreate also initialises RequestHelper with it.
 */
package com.evtanix.plat.android;

import android.app.Application;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.RequestHelper;

public class HexinApplication extends Application {
    private static HexinApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        RequestHelper.INSTANCE.init(this);
    }

    public static HexinApplication getInstance() {
        return instance;
    }

    public static HexinApplication getHxApplication() {
        return instance;
    }

    /** Guest mode: the function switch "guest_mode" is 1 (browse without an account). */
    public boolean isGuestMode() {
        // False before MiddlewareProxy.init has created the FunctionManager. A missing switch
        // reads as the default 0, so only an explicit 1 enables it.
        return MiddlewareProxy.getFunctionManager() != null
                && MiddlewareProxy.getFunctionManager().getFunctionValue("guest_mode", 0) == 1;
    }
}
