package g.a.d;

import android.content.Context;

/**
 * Stand-in for Flutter's path helper: b(context) is the app's data folder.
 */
public final class a {
    public static String b(Context context) {
        return context.getDir("flutter", Context.MODE_PRIVATE).getPath();
    }
}
