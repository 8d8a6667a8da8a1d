/*
 * Starts StreamService for any broadcast it receives, using startForegroundService from Android O
 * on. Any exception from starting the service is caught and its stack trace printed, so the
 * receiver does not fail.
 */
package id.tordarel.transdriver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class StreamReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Intent intentToForeground = new Intent(context, StreamService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intentToForeground);
            } else {
                context.startService(intentToForeground);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
