/*
 * Hands FirebaseService push messages and new tokens as the push service would, then checks the
 * side effects: broadcasts, posted notifications, played tones, rows in transdriver.db, toasts,
 * local broadcasts and calls to a local driver API server. The command key picks the reaction and
 * matches regardless of case. Each test starts with a fresh database holding the Flutter side's
 * tables, and the MediaPlayer shadow records each tone source instead of playing it.
 */
package id.tordarel.transdriver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;

import driverapi.DriverApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Push messages handed to FirebaseService as the push service would. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * The data sources the MediaPlayer shadow was asked about, in order; the first is the first
     * tone played.
     */
    private final List<DataSource> tones = new ArrayList<>();
    private FirebaseService service;
    private SQLiteDatabase database;

    /** Creates transdriver.db with the Flutter side's Account and Chat tables. */
    static SQLiteDatabase createFlutterDatabase(Context context) {
        // The same path the app opens; AppPartsTest reuses this to seed accounts.
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(g.a.d.a.b(context) + "/transdriver.db", null);
        database.execSQL("CREATE TABLE Account(id INTEGER PRIMARY KEY, firstname TEXT, lastname TEXT, hp1 TEXT,"
                + " lat REAL, lng REAL, type TEXT, token TEXT)");
        database.execSQL("CREATE TABLE Chat(idchat TEXT, message TEXT, sender TEXT, orderid TEXT, created_at TEXT)");
        return database;
    }

    @Before
    public void setUp() {
        database = createFlutterDatabase(app);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            tones.add(source);
            // Any source gets a 200 ms duration and no preparation delay, so no tone fails for
            // lack of media info.
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
        // setupService runs onCreate, so the service is ready before any message arrives.
        service = Robolectric.setupService(FirebaseService.class);
    }

    @After
    public void tearDown() {
        database.close();
    }

    private void receive(String... keyValues) {
        Map<String, String> data = new HashMap<>();
        // Arguments come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        service.onMessageReceived(new RemoteMessage("sender", data, null));
        // Runs whatever the service posted to the main looper before the checks look.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private Intent lastBroadcast() {
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The newest broadcast; throws when none was sent.
        return broadcasts.get(broadcasts.size() - 1);
    }

    private DataSource tone1() {
        // Built as an android.resource URI from the package name and resource id, so it matches
        // only if the service plays tone1 by that same URI.
        return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.tone1);
    }

    @Test
    public void notificationBroadcastsPostsAndPlaysAToneAndNeedsATitle() {
        // Upper case and no title: the value is still broadcast, but nothing is posted as id 0.
        receive("command", "NOTIFICATION", "message", "No title");
        assertEquals("No title", lastBroadcast().getStringExtra("value"));
        assertNull(notification(0));

        // Lower case works the same way; with a title, the notification goes out as id 0.
        receive("command", "notification", "title", "Promo", "message", "Hello");
        Intent live = lastBroadcast();
        assertEquals("id.tordarel.transdriver", live.getAction());
        assertEquals("Hello", live.getStringExtra("value"));
        assertEquals("Promo", notification(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hello", notification(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(tone1(), tones.get(0));
    }

    @Test
    public void chatBroadcastsSavesTheRowAndNotifiesTheOrder() {
        // The order id also serves as the chat id and the origin as the sender; the notification
        // goes out as id 2, titled with the order.
        receive("command", "CHAT", "message", "On my way", "origin", "customer", "orderid", "ORD-7");
        assertEquals("On my way", shadowOf(app).getBroadcastIntents().get(0).getStringExtra("value"));
        assertEquals(tone1(), tones.get(0));
        try (Cursor cursor = database.rawQuery("SELECT idchat, message, sender, orderid, created_at FROM Chat", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("ORD-7", cursor.getString(0));
            assertEquals("On my way", cursor.getString(1));
            assertEquals("customer", cursor.getString(2));
            assertEquals("ORD-7", cursor.getString(3));
            // created_at holds the date and time to the minute, with a four-digit year first.
            assertTrue(cursor.getString(4).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        }
        assertEquals("ORD-7", notification(2).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("On my way", notification(2).extras.getString(Notification.EXTRA_TEXT));
    }

    private static long volleyDispatchers() {
        // Counts live Volley network dispatcher threads by class name.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getClass().getName().equals("com.android.volley.NetworkDispatcher")).count();
    }

    @Test
    public void syncSendsTheStoredLocationAndStartsTheStreamServiceWhenNotRunning() throws Exception {
        ContentValues values = new ContentValues();
        values.put("lat", -6.2);
        values.put("lng", 106.8);
        values.put("token", "driver-token");
        database.insert("Account", null, values);
        // Port 0 lets the system pick a free port; url() then carries the real one.
        DriverApiServer server = new DriverApiServer(0);
        // Points the app at the local server; the finally block clears it again.
        System.setProperty("transdriver.partnerUrl", server.url());
        try {
            shadowOf(app).clearStartedServices();
            long dispatchers = volleyDispatchers();
            receive("command", "SYNC");
            // Waits up to 500 x 20 ms, ten seconds in all, since the request runs on Volley
            // threads.
            for (int i = 0; i < 500 && server.location("driver-token") == null; i++) {
                Thread.sleep(20);
            }
            // The Account row's -6.2 and 106.8 must arrive under its token.
            assertArrayEquals(new double[]{-6.2, 106.8}, server.location("driver-token"), 0);
            assertEquals(StreamService.class.getName(),
                    shadowOf(app).getNextStartedService().getComponent().getClassName());
            receive("command", "SYNC");
            // Volley starts four network dispatchers per request queue by default, so two SYNCs
            // adding at most four threads means they shared one queue.
            assertTrue(volleyDispatchers() - dispatchers <= 4);
        } finally {
            System.clearProperty("transdriver.partnerUrl");
            server.stop();
        }
    }

    @Test
    public void getOrderPlaysAToneAndNotifiesAndNeedsAMessage() {
        // With no message, nothing is posted as id 2.
        receive("command", "GETORDER");
        assertNull(notification(2));

        // The message does not become the title; the fixed title is expected instead.
        receive("command", "getorder", "message", "ORD-9");
        assertEquals(tone1(), tones.get(0));
        assertEquals("TRANS DRIVER", notification(2).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void orderFinishAndCancelShowAToastAndBroadcastTheirAction() {
        List<String> actions = new ArrayList<>();
        // Both actions go through LocalBroadcastManager, not the app-wide broadcasts the other
        // tests read.
        IntentFilter filter = new IntentFilter("id.tordarel.transdriver.ACTION_FINISH_ORDER");
        filter.addAction("id.tordarel.transdriver.ACTION_CANCEL_ORDER");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
            }
        }, filter);

        receive("command", "ORDERFINISH");
        assertEquals("Pesanan telah Selesai!", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("id.tordarel.transdriver.ACTION_FINISH_ORDER"), actions);

        // The second command appends its action after the first.
        receive("command", "ORDERCANCEL");
        assertEquals("Pesanan telah dibatalkan!", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("id.tordarel.transdriver.ACTION_FINISH_ORDER",
                "id.tordarel.transdriver.ACTION_CANCEL_ORDER"), actions);
    }

    @Test
    public void newTokenCreatesTheFirebaseTableAndReplacesTheTokenBefore() {
        service.onNewToken("first");
        // Token rows are replaced, not added: two tokens leave one row holding the newer one.
        service.onNewToken("second");
        try (Cursor cursor = database.rawQuery("SELECT token FROM Firebase", null)) {
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            assertEquals("second", cursor.getString(0));
        }
    }

    @Test
    public void messageWithoutCommandDoesNothing() {
        // Without a command key, the message is ignored entirely.
        receive("message", "Hello");
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertNull(notification(0));
        assertTrue(tones.isEmpty());
    }
}
