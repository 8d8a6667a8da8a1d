package androidx.appcompat.app;

/**
 * Stand-in for AndroidX's base activity; hands on to the framework's.
 */
public class c_2 extends android.app.Activity {
}
