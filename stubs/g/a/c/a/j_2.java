package g.a.c.a;

/**
 * Stand-in for a method channel on a messenger.
 */
public class j_2 {
    private final b messenger;
    private final String name;

    public j_2(b messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the handler of the calls on this channel. */
    public void a(c_2 handler) {
        messenger.a(name, handler);
    }

    public interface c_2 {
        void onMethodCall(i_2 call, d_2 result);
    }

    /** The result of a call: a(value) replies. */
    public interface d_2 {
        void a(Object value);
    }
}
