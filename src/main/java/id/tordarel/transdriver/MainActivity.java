/*
 * On create it registers two callbacks on the engine returned by s(). One, under channelName,
 * starts StreamService when call.a equals "startService" and replies "Service Started". The other,
 * under ".../stream", registers an EventStreamReceiver for "id.tordarel.transdriver" broadcasts
 * each time onListen fires. It also starts the service itself on every onCreate.
 */
package id.tordarel.transdriver;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import g.a.c.a.j_2;

public final class MainActivity extends io.flutter.embedding.android.d_2 {
    private final String channelName = "id.tordarel.transdriver/service";
    public Intent forService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        forService = new Intent(this, StreamService.class);
        io.flutter.embedding.engine.a flutterEngine = s();
        new j_2(flutterEngine.d(), channelName).a(new j_2.c_2() {
            @Override
            public void onMethodCall(g.a.c.a.i_2 call, j_2.d_2 result) {
                // For call names other than "startService", this callback does nothing and never
                // touches result.
                if (call.a.equals("startService")) {
                    startStreamService();
                    result.a("Service Started");
                }
            }
        });
        new g.a.c.a.c_2(flutterEngine.d(), "id.tordarel.transdriver/stream").a(new g.a.c.a.c_2.d_2() {
            @Override
            public void onCancel(Object o) {}

            @Override
            public void onListen(Object o, g.a.c.a.c_2.b eventSink) {
                // Each broadcast with this action is forwarded to the eventSink given to this
                // onListen call.
                MainActivity.this.registerReceiver(new EventStreamReceiver(eventSink), new IntentFilter("id.tordarel.transdriver"));
            }
        });
        startStreamService();
    }

    private void startStreamService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(forService);
        } else {
            startService(forService);
        }
    }
}
