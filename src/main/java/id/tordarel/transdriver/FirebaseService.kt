/*
 * Handles push messages by reading the "command" entry of the data payload and acting on it.
 * NOTIFICATION posts a system notification, and CHAT stores a chat message; both play a tone and
 * broadcast the text inside the app. SYNC sends the stored location to the partner server and may
 * wake StreamReceiver, and GETORDER plays a tone and raises a new-order alert. ORDERFINISH and
 * ORDERCANCEL show a toast and send a local broadcast. A refreshed messaging token is saved
 * locally, and location requests share one Volley queue held in the companion object.
 */
package id.tordarel.transdriver

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.text.SimpleDateFormat
import java.util.Date

class FirebaseService : FirebaseMessagingService() {

    companion object {
        /**
         * These actions are sent only through LocalBroadcastManager, so only receivers registered
         * with it in this process get them.
         */
        private const val ACTION_FINISH_ORDER = "id.tordarel.transdriver.ACTION_FINISH_ORDER"
        private const val ACTION_CANCEL_ORDER = "id.tordarel.transdriver.ACTION_CANCEL_ORDER"

        /** One request queue for the process, so its dispatcher threads start only once. */
        private var requestQueue: RequestQueue? = null
    }

    private val TAG = "MyFirebaseMsgService"

    /**
     * These names are compared against the chosen tone in onMessageReceived to pick the matching
     * raw sound resource.
     */
    private val tone1: String = "tone1"
    private val tone2: String = "tone2"
    private val tone3: String = "tone3"
    private val tone4: String = "tone4"
    private val tone5: String = "tone5"
    private val tone6: String = "tone6"
    private val tone7: String = "tone7"
    private val tone8: String = "tone8"
    private val tone9: String = "tone9"

    /**
     * Sends a fire-and-forget GET with the stored token and the given coordinates. For example,
     * lat 1.5 and lng 2.0 give base + "driver/updatelocation?token=T&lat=1.5&lng=2.0". The reply
     * and any error reach only the two logging listeners.
     */
    private fun updateDriverLocation(lat: Double, lng: Double) {
        // The first call creates the queue and stores it in the companion object, and later calls
        // reuse it.
        var queue: RequestQueue = requestQueue ?: Volley.newRequestQueue(baseContext).also { requestQueue = it }
        // The base is read from a system property, with a built-in fallback. The path is appended
        // directly, so the base must end with a slash.
        var partnerUrl: String = System.getProperty("transdriver.partnerUrl", "https://driver-api.example/")

        var url = "driver/updatelocation?"
        var clientid: String = "token=" + Account().loadAccount(baseContext).token
        var latLng: String = "&lat=" + lat + "&lng=" + lng
        var locationURL: String = partnerUrl + url + clientid + latLng

        var request: StringRequest = StringRequest(
            Request.Method.GET, locationURL, ResponseLogger, ErrorLogger
        )

        // This call only enqueues the request and returns at once; the request runs on Volley's
        // threads.
        queue.add(request)
    }

    /**
     * The channel is registered before building, because on API 26+ a notification posted to an
     * unknown channel is not shown. Tapping the notification, or its full-screen launch, opens
     * MainActivity.
     */
    private fun showNotification(title: String, message: String, intent: Intent) {
        var activityIntent: Intent = Intent(this, MainActivity::class.java)
        createNotificationChannel()
        // Request code 0 with FLAG_UPDATE_CURRENT makes each call reuse the same PendingIntent
        // rather than create a new one.
        var pendingIntent: PendingIntent =
            PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setFullScreenIntent(pendingIntent, true)
        val manager = NotificationManagerCompat.from(this)
        // Every call uses notification id 0, so a new notification replaces the previous one
        // instead of stacking.
        manager.notify(0, notificationBuilder.build())
    }

    /**
     * Matches the fully qualified class name against the running services the platform reports.
     * Newer Android versions report only this app's own services, which is enough for a check on
     * its own StreamService.
     */
    private fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val manager: ActivityManager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.className)) {
                Log.i("isMyServiceRunning?", "true")
                return true
            }
        }
        Log.i("isMyServiceRunning?", "false")
        return false
    }


    /**
     * Registering a channel whose id already exists changes nothing beyond its name and
     * description, so calling this before every notification is harmless.
     */
    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both the visible name and the description reuse the channel id string.
            val name: CharSequence =
                getString(R.string.default_notification_channel_id)
            val description: String =
                getString(R.string.default_notification_channel_id)
            val importance: Int = NotificationManager.IMPORTANCE_DEFAULT;
            val channel: NotificationChannel =
                NotificationChannel(
                    getString(R.string.default_notification_channel_id),
                    name,
                    importance
                );
            channel.setDescription(description);
            // Register the channel with the system.
            notificationManager = getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager
            notificationManager!!.createNotificationChannel(channel);
        }
    }

    /**
     * Assigned only in createNotificationChannel, so it stays null below API 26.
     */
    private var notificationManager: NotificationManager? = null

    /**
     * Firebase calls this off the main thread. Each command is tested in its own if, and a null or
     * unknown command matches none of them. In that case the message is only logged.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Restricting the intent to this package keeps the message text from reaching receivers in
        // other apps.
        var liveIntent: Intent = Intent("id.tordarel.transdriver")
        liveIntent.setPackage(packageName)
        Log.d(TAG, "FCM Message From: ${remoteMessage.getFrom()}")
        // Check if message contains a data payload.
        if (remoteMessage.getData().size > 0) {
            // Any exception, such as a missing key hitting !!, is caught here and printed, so a
            // malformed message cannot crash the service.
            try {
                Log.d(TAG, "Message data payload: " + remoteMessage.getData())
                var json = remoteMessage.getData()
                var cmd: String? = json["command"]
                if (cmd.equals("NOTIFICATION", ignoreCase = true)) {
                    liveIntent.putExtra("value", json["message"])
                    sendBroadcast(liveIntent)
                    var notifIntent: Intent = Intent(this, OrderListActivity::class.java)
                    // If "title" or "message" is missing, the !! throws after the broadcast has
                    // already gone out. The notification and the tone are then skipped.
                    showNotification(json["title"]!!, json["message"]!!, notifIntent)
                    lateinit var mp: MediaPlayer
                    // With tone set to tone1, the first branch is taken and R.raw.tone1 is played.
                    var tone: String? = tone1
                    if (tone == tone1) {
                        mp = MediaPlayer.create(baseContext, R.raw.tone1)
                    } else if (tone == tone2) {
                        mp = MediaPlayer.create(baseContext, R.raw.tone2)
                    } else if (tone == tone3) {
                        mp = MediaPlayer.create(baseContext, R.raw.tone3)
                    } else if (tone == tone4) {
                        mp = MediaPlayer.create(baseContext, R.raw.tone4)
                    } else if (tone == tone5) {
                        mp = MediaPlayer.create(baseContext, R.raw.tone5)
                    } else if (tone == tone6) {
                        mp = MediaPlayer.create(baseContext, R.raw.tone6)
                    } else if (tone == tone7) {
                        mp = MediaPlayer.create(baseContext, R.raw.tone7)
                    } else if (tone == tone8) {
                        mp = MediaPlayer.create(baseContext, R.raw.tone8)
                    } else if (tone == tone9) {
                        mp = MediaPlayer.create(baseContext, R.raw.tone9)
                    }

                    // The player releases itself when playback ends, so no reference needs to be
                    // kept.
                    mp.setOnCompletionListener(MediaPlayer::release)
                    mp.start()
                }

                if (cmd.equals("CHAT", ignoreCase = true)) {
                    liveIntent.putExtra("value", json["message"])
                    sendBroadcast(liveIntent)
                    lateinit var mp: MediaPlayer
                    var tone: String? = tone1
                    if (tone == tone1) {
                        mp = MediaPlayer.create(baseContext, R.raw.tone1)
                    } else if (tone == tone2) {
                        mp = MediaPlayer.create(baseContext, R.raw.tone2)
                    } else if (tone == tone3) {
                        mp = MediaPlayer.create(baseContext, R.raw.tone3)
                    } else if (tone == tone4) {
                        mp = MediaPlayer.create(baseContext, R.raw.tone4)
                    } else if (tone == tone5) {
                        mp = MediaPlayer.create(baseContext, R.raw.tone5)
                    } else if (tone == tone6) {
                        mp = MediaPlayer.create(baseContext, R.raw.tone6)
                    } else if (tone == tone7) {
                        mp = MediaPlayer.create(baseContext, R.raw.tone7)
                    } else if (tone == tone8) {
                        mp = MediaPlayer.create(baseContext, R.raw.tone8)
                    } else if (tone == tone9) {
                        mp = MediaPlayer.create(baseContext, R.raw.tone9)
                    }

                    mp.setOnCompletionListener(MediaPlayer::release)
                    mp.start()
                    // handle chat
                    val date = Date()
                    // The timestamp has minute precision and uses the device's default time zone
                    // and locale.
                    val dt = SimpleDateFormat("yyyy-MM-dd HH:mm")

                    val chat = ChatMessage()
                    // Both idChat and orderId take the value of "orderid".
                    chat.idChat = json["orderid"]
                    chat.message = json["message"]
                    chat.sender = json["origin"]
                    chat.orderId = json["orderid"]
                    chat.createdAt = dt.format(date)
                    chat.save(baseContext)

                    // This is an explicit broadcast to OrderNotificationReceiver, carrying the
                    // order id as the title and the chat text as the description.
                    var intent = Intent(baseContext, OrderNotificationReceiver::class.java)
                    intent.putExtra("title", chat.orderId)
                    intent.putExtra("description", chat.message)

                    sendBroadcast(intent)
                }

                if (cmd.equals("SYNC", ignoreCase = true)) {
                    // This reports the last coordinates saved in the account, not a fresh location
                    // fix.
                    var account: Account = Account().loadAccount(baseContext)
                    updateDriverLocation(account.latitude, account.longitude)
                    // StreamReceiver is broadcast to only when StreamService is not in the running
                    // list.
                    if (!isServiceRunning(StreamService::class.java)) {
                        var intent = Intent(this, StreamReceiver::class.java)
                        sendBroadcast(intent)
                    }
                }

                if (cmd.equals("GETORDER", ignoreCase = true)) {
                    // The value is not used further, but the !! makes a message without "message"
                    // throw. That skips both the tone and the alert.
                    var orderId = json["message"]!!

                    // Unlike the branches above, this one always plays tone1 directly.
                    var mp = MediaPlayer.create(baseContext, R.raw.tone1)

                    mp.setOnCompletionListener(MediaPlayer::release)
                    mp.start()

                    // The title and description are fixed text; nothing from the payload goes into
                    // the alert.
                    var intent = Intent(baseContext, OrderNotificationReceiver::class.java)
                    intent.putExtra("title", "TRANS DRIVER")
                    intent.putExtra(
                        "description",
                        "Terdapat pesanan disekitarmu, ayo buruan periksa sebelum keduluan yang lain!"
                    )

                    sendBroadcast(intent)
                }

                // complete ORDERFINISH this order
                if (cmd.equals("ORDERFINISH", ignoreCase = true)) {
                    // A Toast needs a Looper thread, so it is posted to the main looper from this
                    // background callback.
                    Handler(Looper.getMainLooper()).post(java.lang.Runnable {
                        Toast.makeText(applicationContext, "Pesanan telah Selesai!", Toast.LENGTH_SHORT).show()                    })
                    var broadIntent: Intent = Intent(ACTION_FINISH_ORDER)
                    LocalBroadcastManager
                        .getInstance(getApplicationContext())
                        .sendBroadcast(broadIntent)
                }

                // cancel order
                if (cmd.equals("ORDERCANCEL", ignoreCase = true)) {

                    Handler(Looper.getMainLooper()).post(java.lang.Runnable {
                        Toast.makeText(applicationContext, "Pesanan telah dibatalkan!", Toast.LENGTH_SHORT).show()
                    })
                    // Listeners registered with LocalBroadcastManager for ACTION_CANCEL_ORDER
                    // receive this; no extras are attached.
                    var broadIntent: Intent = Intent(ACTION_CANCEL_ORDER)
                    LocalBroadcastManager
                        .getInstance(getApplicationContext())
                        .sendBroadcast(broadIntent);
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Log.d(TAG, "Message Notification Body: ${it.body}")
        }
    }

    /**
     * This is called whenever Firebase issues a new registration token for the app instance.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")

        sendTokenToServer(token)
    }

    /**
     * This only stores the token locally through FirebaseTokenStore and makes no network request.
     */
    fun sendTokenToServer(token: String) {
        FirebaseTokenStore().saveToken(baseContext, token)
    }

}
