package io.flutter.plugins.firebasemessaging;

import g.a.c.a.l;

/**
 * Stand-in for the push plugin, a plugin of the host: plain.
 */
public class a {
    /**
     * The body is empty here; the real plugin sets up its channel.
     */
    public static void a(l.d_2 registrar) {
    }
}
