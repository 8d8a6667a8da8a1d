/*
 * Boots the app the way a phone does: Robolectric creates the Application named in the manifest,
 * then MainActivity is set up through resume. Both must start StreamService, and the first start
 * intent must bring it into the foreground. The printed lines only trace progress in the test
 * output.
 */
package id.tordarel.transdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import io.flutter.plugins.firebasemessaging.FlutterFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Starts the app as a phone does: the Application from the manifest, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appAndLauncherStartTheStreamServiceInTheForeground() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        System.out.println("Started: " + app.getClass().getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Started: " + activity.getClass().getName() + ", resumed");

        List<Intent> services = shadowOf(app).getAllStartedServices();
        System.out.println("Started services: " + services);
        // One start comes from the Application and one from MainActivity, and both intents must
        // name StreamService.
        assertEquals(2, services.size());
        for (Intent intent : services) {
            assertEquals(StreamService.class.getName(), intent.getComponent().getClassName());
        }
        // Started services are only recorded, not run, so the service is built from the first
        // intent and started by hand.
        StreamService service = Robolectric.buildService(StreamService.class, services.get(0)).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        System.out.println("StreamService in the foreground");

        assertTrue(FlutterFirebaseMessagingService.startBackgroundIsolate()
                .a("io.flutter.plugins.firebasemessaging.FirebaseMessagingPlugin"));
    }
}
