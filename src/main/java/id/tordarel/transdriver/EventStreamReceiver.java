/*
 * Passes the "value" string extra of each received broadcast to sink.a. A broadcast with no extras
 * is dropped, while one whose extras lack "value" passes null.
 */
package id.tordarel.transdriver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class EventStreamReceiver extends BroadcastReceiver {
    private final g.a.c.a.c_2.b sink;

    public EventStreamReceiver(g.a.c.a.c_2.b sink) {
        this.sink = sink;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            sink.a(extras.getString("value"));
        }
    }
}
