package com.uuzuche.lib_zxing.activity;

import android.os.Handler;

/**
 * Stand-in for the scan screen: m0() is the handler that gets the decode replies.
 */
public class a {
    private final Handler handler;

    public a(Handler handler) {
        this.handler = handler;
    }

    public Handler m0() {
        return handler;
    }
}
