/*
 * Small static helpers: a file-existence check, posting a notification, and making the default
 * notification channel, whose id the posting helper and StreamService both rely on.
 */
package id.tordarel.transdriver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.File;

public final class Utils {
    private Utils() {}

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Posts notification id. At lock its full-screen intent opens the given intent, else tapping
     * does; a null intent opens OrderListActivity at lock and MainActivity else, and a null channel
     * id takes the default channel.
     */
    public static void displayNotification(Context context, boolean atLock, Intent intent,
                                           String title, String description, int id, String channelId) {
        if (intent == null) {
            intent = new Intent(context, atLock ? OrderListActivity.class : MainActivity.class);
        }
        if (channelId == null) {
            // Creating a channel that already exists does not duplicate it, so this may run on
            // every post that lacks a channel id.
            channelId = createNotificationChannel(context);
        }
        // The notification id doubles as the request code, so posts with different ids keep
        // separate pending intents. FLAG_UPDATE_CURRENT lets a repeat of the same id and intent
        // replace the extras of the earlier one.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(description)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true);
        // Exactly one of the two intents is set: the full-screen intent at lock, the tap action
        // otherwise.
        if (atLock) {
            builder.setFullScreenIntent(pendingIntent, true);
        } else {
            builder.setContentIntent(pendingIntent);
        }
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }

    /**
     * Makes the default channel on API 26+, where a notification needs it, and returns its id.
     */
    static String createNotificationChannel(Context context) {
        String channelId = context.getString(R.string.default_notification_channel_id);
        // Channels exist only from API 26. Below that the id is returned anyway, and the compat
        // builder ignores it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(
                    new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
        }
        return channelId;
    }
}
