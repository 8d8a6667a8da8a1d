package com.dexterous.flutterlocalnotifications;

import g.a.c.a.l;

/**
 * Stand-in for the local notifications plugin, a plugin of the host: plain.
 */
public class b {
    public static void a(l.d_2 registrar) {
    }
}
