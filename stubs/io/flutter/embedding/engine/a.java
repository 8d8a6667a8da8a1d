package io.flutter.embedding.engine;

/**
 * Stand-in for the Flutter engine, a host: plain; d() is its messenger.
 */
public class a {
    private final g.a.c.a.b messenger = new g.a.c.a.b();

    public g.a.c.a.b d() {
        return messenger;
    }
}
