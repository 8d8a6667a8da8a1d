package g.a.c.a;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the plugin registry that the engine hands in: each key is registered once and gets
 * the registrar that a plugin's static a(...) takes.
 */
public class l {
    private final Set<String> keys = new HashSet<>();

    /** Whether the key is registered. */
    public boolean a(String key) {
        return keys.contains(key);
    }

    /** Registers the key and returns its registrar; a key already in use is refused. */
    public d_2 b(String key) {
        if (!keys.add(key)) {
            throw new IllegalStateException("Plugin key " + key + " is already in use");
        }
        // The registrar is empty here, while Flutter's gives the messenger and context.
        return new d_2();
    }

    /** The registrar handed to a plugin. */
    public static final class d_2 {
    }

    /** The callback that registers the app's plugins with a registry. */
    public interface c_2 {
        void a(l registry);
    }
}
