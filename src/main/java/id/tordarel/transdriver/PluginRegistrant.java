/*
 * Singleton that registers the Firebase messaging and local notifications plugins with a registry.
 * It skips both when registerIfAbsent finds CompanionHolder's canonical name already marked in the
 * registry.
 */
package id.tordarel.transdriver;

import g.a.c.a.l;

public final class PluginRegistrant {
    public static final PluginRegistrant INSTANCE = new PluginRegistrant();

    private PluginRegistrant() {}

    // Returns true when the plugins were already registered, otherwise marks them as registered.
    private boolean registerIfAbsent(l registry) {
        String key = CompanionHolder.class.getCanonicalName();
        if (registry.a(key))
            return true;
        registry.b(key);
        return false;
    }

    public final void registerPlugins(l registry) {
        if (registerIfAbsent(registry))
            return;

        // The marker is set before these calls, so if either call fails, a later registerPlugins
        // call still skips both plugins.
        io.flutter.plugins.firebasemessaging.a.a(registry.b("io.flutter.plugins.firebasemessaging.FirebaseMessagingPlugin"));
        com.dexterous.flutterlocalnotifications.b.a(registry.b("com.dexterous.flutterlocalnotifications.FlutterLocalNotificationsPlugin"));
    }
}
