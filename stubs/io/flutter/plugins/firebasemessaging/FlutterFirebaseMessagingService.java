package io.flutter.plugins.firebasemessaging;

import g.a.c.a.l;

/**
 * Stand-in for the push plugin's background side, a plugin of the host: plain.
 */
public class FlutterFirebaseMessagingService {
    private static l.c_2 registrant;

    /** Sets the callback that registers the app's plugins on the background side. */
    public static void a(l.c_2 callback) {
        registrant = callback;
    }

    /**
     * Starts the background side, as the Dart side asks when it configures background messages:
     * its new registry gets the app's plugins.
     */
    public static l startBackgroundIsolate() {
        // No Dart isolate is started here; only the registry is filled.
        l registry = new l();
        registrant.a(registry);
        return registry;
    }
}
