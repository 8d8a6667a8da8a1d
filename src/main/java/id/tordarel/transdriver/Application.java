package id.tordarel.transdriver;

import android.content.Intent;
import android.os.Build;

import g.a.c.a.l;

import io.flutter.plugins.firebasemessaging.FlutterFirebaseMessagingService;

/**
 * At process start it calls FlutterFirebaseMessagingService.a with this application and then
 * starts StreamService. The a(l) callback hands plugin registration to PluginRegistrant.
 */
public final class Application extends g.a.b.a implements l.c_2 {
    public Intent forService;

    @Override
    public void onCreate() {
        super.onCreate();
        FlutterFirebaseMessagingService.a(this);
        forService = new Intent(this, StreamService.class);
        startStreamService();
    }

    @Override
    public void a(l registry) {
        PluginRegistrant.INSTANCE.registerPlugins(registry);
    }

    private void startStreamService() {
        // From Android O onward a service is started with startForegroundService; older versions
        // use plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(forService);
        } else {
            startService(forService);
        }
    }
}
