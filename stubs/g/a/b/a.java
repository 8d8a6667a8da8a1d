package g.a.b;

/**
 * Stand-in for the Flutter application base class, the host's part: plain.
 */
public class a extends android.app.Application {
}
