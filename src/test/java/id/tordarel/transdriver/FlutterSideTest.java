/*
 * Talks to MainActivity's messenger the way Dart code would: method calls on the service channel,
 * a listen call on the stream channel followed by broadcasts, and plugin registration on the
 * background isolate's registry. Each reply or event lands in a list, so the test reads exactly
 * what the native side sent back.
 */
package id.tordarel.transdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import g.a.c.a.b;
import g.a.c.a.i_2;
import g.a.c.a.l;

import io.flutter.plugins.firebasemessaging.FlutterFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Dart side's view: the method channel, the event stream and plugin registration. */
@RunWith(RobolectricTestRunner.class)
public class FlutterSideTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private b messenger;

    @Before
    public void startActivity() {
        // Launching MainActivity already starts StreamService, so the started list is cleared and
        // each test sees only its own starts.
        messenger = Robolectric.buildActivity(MainActivity.class).setup().get().s().d();
        shadowOf(app).clearStartedServices();
    }

    @Test
    public void startServiceRepliesAndStartsTheServiceOtherCallsGetNoReply() {
        List<Object> replies = new ArrayList<>();
        messenger.send("id.tordarel.transdriver/service", new i_2("startService"), replies::add);
        assertEquals(Arrays.asList("Service Started"), replies);
        assertEquals(StreamService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Any other method gets no reply and starts nothing, so the list keeps its one entry.
        messenger.send("id.tordarel.transdriver/service", new i_2("stopService"), replies::add);
        assertEquals(1, replies.size());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void eventStreamSendsBroadcastValuesAndDropsBroadcastsWithoutExtras() {
        List<Object> events = new ArrayList<>();
        // After listen, each broadcast with the app's action is forwarded as an event carrying its
        // value extra.
        messenger.send("id.tordarel.transdriver/stream", new i_2("listen"), events::add);
        app.sendBroadcast(new Intent("id.tordarel.transdriver").putExtra("value", "first"));
        app.sendBroadcast(new Intent("id.tordarel.transdriver").putExtra("value", "second"));
        // This one has no extras at all and must not reach the events.
        app.sendBroadcast(new Intent("id.tordarel.transdriver"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("first", "second"), events);
    }

    @Test
    public void registrantRegistersBothPluginsOncePerRegistry() {
        // Starting the background isolate registers both plugins in the registry it returns.
        l registry = FlutterFirebaseMessagingService.startBackgroundIsolate();
        assertTrue(registry.a("io.flutter.plugins.firebasemessaging.FirebaseMessagingPlugin"));
        assertTrue(registry.a("com.dexterous.flutterlocalnotifications.FlutterLocalNotificationsPlugin"));
        // The registry refuses a key in use, so a second registration would throw.
        ((Application) app).a(registry);
    }
}
