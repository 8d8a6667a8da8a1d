/*
 * Runs as a foreground service. Each start command builds an ongoing notification on the default
 * channel from Utils, puts the service in the foreground under the fixed id 1, and returns
 * START_STICKY so the system may recreate it after killing it. Binding gets no binder.
 */
package id.tordarel.transdriver;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * Started in the foreground with an ongoing notification, and stays started; it is not bound.
 */
public final class StreamService extends Service {
    private static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification =
                new NotificationCompat.Builder(this, Utils.createNotificationChannel(this))
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setOngoing(true)
                        .build();
        startForeground(NOTIFICATION_ID, notification);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
