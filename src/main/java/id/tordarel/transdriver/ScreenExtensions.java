/*
 * Sets or clears showing an activity over the lock screen with the screen turned on. Both public
 * methods pass true or false to one helper, which uses the activity setters from API 27 and the
 * window flags before that.
 */
package id.tordarel.transdriver;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Shows an activity over the lock screen with the screen turned on, and clears that again.
 */
public final class ScreenExtensions {
    /**
     * Added or cleared as one mask, so the two flags always change together.
     */
    private static final int FLAGS = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;

    private ScreenExtensions() {}

    public static void turnScreenOn(Activity activity) {
        showOverLockScreen(activity, true);
    }

    public static void turnScreenOff(Activity activity) {
        showOverLockScreen(activity, false);
    }

    private static void showOverLockScreen(Activity activity, boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(on);
            activity.setTurnScreenOn(on);
        } else if (on) {
            activity.getWindow().addFlags(FLAGS);
        } else {
            activity.getWindow().clearFlags(FLAGS);
        }
    }
}
