/*
 * Turns each broadcast into a call to Utils.displayNotification with the "title" and "description"
 * extras. When "atLockKey" is true or absent (its default is true), it passes true and 2; when
 * false, it passes false and 3.
 */
package id.tordarel.transdriver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class OrderNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("atLockKey", true)) {
            Utils.displayNotification(context, true, null,
                    intent.getStringExtra("title"),
                    intent.getStringExtra("description"),
                    2, null);
        } else {
            Utils.displayNotification(context, false, null,
                    intent.getStringExtra("title"),
                    intent.getStringExtra("description"),
                    3, null);
        }
    }
}
