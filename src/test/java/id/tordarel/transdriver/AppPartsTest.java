/*
 * Runs the app's Android parts under Robolectric and checks what they leave behind: the service's
 * foreground notification, the order receiver's notifications, OrderListActivity's lock-screen
 * state and the intent it launches, the service start from StreamReceiver, and what Account and
 * ChatMessage read from or write to transdriver.db.
 */
package id.tordarel.transdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The stream service, the receivers, the lock-screen screen and the database helpers. */
@RunWith(RobolectricTestRunner.class)
public class AppPartsTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    private Notification notification(int id) {
        // Null when no notification was posted under that id.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private String nextStartedService() {
        // Pops the oldest started-service intent; throws NullPointerException when none is left.
        return shadowOf(app).getNextStartedService().getComponent().getClassName();
    }

    @Test
    public void streamServiceRunsInTheForegroundWithAnOngoingNotification() {
        // Passes flags 0 and start id 1 to onStartCommand.
        StreamService service = Robolectric.buildService(StreamService.class).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertFalse(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void orderNotificationIsFullScreenAtLockByDefaultElseNumberThree() {
        // This intent has no atLockKey extra, so the receiver's at-lock default applies; it must
        // land as id 2 with a full-screen intent to OrderListActivity.
        app.sendBroadcast(new Intent(app, OrderNotificationReceiver.class)
                .putExtra("title", "ORD-1").putExtra("description", "New order"));
        // With atLockKey false and no description, it is expected as id 3 with no full-screen
        // intent.
        app.sendBroadcast(new Intent(app, OrderNotificationReceiver.class)
                .putExtra("atLockKey", false).putExtra("title", "ORD-2"));
        // Idling delivers both broadcasts, which wait on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        Notification atLock = notification(2);
        assertEquals("ORD-1", atLock.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New order", atLock.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(OrderListActivity.class.getName(),
                shadowOf(atLock.fullScreenIntent).getSavedIntent().getComponent().getClassName());
        Notification notAtLock = notification(3);
        assertEquals("ORD-2", notAtLock.extras.getString(Notification.EXTRA_TITLE));
        assertNull(notAtLock.fullScreenIntent);
    }

    @Test
    public void orderListShowsOverTheLockScreenOpensActiveOrdersAndClearsOnDestroy() {
        ActivityController<OrderListActivity> controller = Robolectric.buildActivity(OrderListActivity.class).setup();
        ShadowActivity activity = shadowOf(controller.get());
        assertEquals(1, ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildCount());
        // These read what setShowWhenLocked and setTurnScreenOn recorded, so they pass only on the
        // API 27+ path of ScreenExtensions.
        assertTrue(activity.getShowWhenLocked());
        assertTrue(activity.getTurnScreenOn());
        Intent opened = activity.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("orderactive", opened.getStringExtra("route"));
        // Pausing and resuming again must not start MainActivity a second time.
        controller.pause().resume();
        assertNull(activity.getNextStartedActivity());

        controller.pause().stop().destroy();
        assertFalse(activity.getShowWhenLocked());
        assertFalse(activity.getTurnScreenOn());
    }

    @Test
    public void streamReceiverStartsTheServiceOnAnyBroadcast() {
        // Cleared first, so the check sees only the service this receiver started.
        shadowOf(app).clearStartedServices();
        new StreamReceiver().onReceive(app, new Intent("any.action"));
        assertEquals(StreamService.class.getName(), nextStartedService());
    }

    @Test
    public void loadAccountTakesTheLastRowAndDefaultsWithoutADatabase() {
        // Before any database exists, the account is empty: a null token and zero coordinates.
        Account none = new Account().loadAccount(app);
        assertNull(none.getToken());
        assertEquals(0.0, none.getLatitude(), 0);

        SQLiteDatabase database = PushMessagesTest.createFlutterDatabase(app);
        // Both tokens have length 3, so both rows store lat 3 and lng -3. Only the token shows
        // that the later row, "new", wins.
        for (String token : new String[]{"old", "new"}) {
            ContentValues values = new ContentValues();
            values.put("lat", token.length());
            values.put("lng", -token.length());
            values.put("token", token);
            database.insert("Account", null, values);
        }
        database.close();
        Account account = new Account().loadAccount(app);
        assertEquals("new", account.getToken());
        assertEquals(3.0, account.getLatitude(), 0);
        assertEquals(-3.0, account.getLongitude(), 0);
    }

    @Test
    public void viewIsNoTableSoAChatIsNotSavedIntoIt() {
        // The same file path createFlutterDatabase uses.
        String path = g.a.d.a.b(app) + "/transdriver.db";
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(path, null);
        // A view named Chat takes the name without being a table.
        database.execSQL("CREATE VIEW Chat AS SELECT 'kept' AS message");
        database.close();
        ChatMessage chat = new ChatMessage();
        chat.setMessage("Hello");
        chat.save(app);

        DatabaseHelper helper = new DatabaseHelper(app, path, null, 1);
        database = helper.getWritableDatabase();
        // The view must survive saving: tableExists reports no table, and the name still yields
        // the view's single row, so save neither dropped it nor added a row.
        assertFalse(helper.tableExists(database, "Chat"));
        assertEquals(1, DatabaseUtils.queryNumEntries(database, "Chat"));
        database.close();
    }
}
