package g.a.c.a;

/**
 * Stand-in for an event channel on a messenger: a call from the Dart side listens, and each event
 * sent to the sink is a reply to it.
 */
public class c_2 {
    private final g.a.c.a.b messenger;
    private final String name;

    public c_2(g.a.c.a.b messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the stream handler of this channel. */
    public void a(d_2 handler) {
        // Any call runs onListen with null arguments here, while in Flutter a cancel call reaches
        // onCancel.
        messenger.a(name, (call, result) -> handler.onListen(null, result::a));
    }

    public interface d_2 {
        void onListen(Object arguments, b sink);

        void onCancel(Object arguments);
    }

    /** The event sink: a(event) sends. */
    public interface b {
        void a(Object event);
    }
}
