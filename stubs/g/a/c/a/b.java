package g.a.c.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the engine's messenger: channels set their handler by name, and send(...) is the
 * one entry point of the Dart side.
 */
public class b {
    private final Map<String, j_2.c_2> handlers = new HashMap<>();

    void a(String channel, j_2.c_2 handler) {
        handlers.put(channel, handler);
    }

    /** Sends a call on the named channel as the Dart side does; reply gets what the handler sends. */
    public void send(String channel, i_2 call, j_2.d_2 reply) {
        j_2.c_2 handler = handlers.get(channel);
        if (handler != null) {
            // With no handler the reply is never called here, while Flutter replies with null.
            handler.onMethodCall(call, reply);
        }
    }
}
