package io.flutter.embedding.android;

/**
 * Stand-in for the Flutter activity, the host's part: plain; s() is its engine.
 */
public class d_2 extends android.app.Activity {
    private final io.flutter.embedding.engine.a engine = new io.flutter.embedding.engine.a();

    public io.flutter.embedding.engine.a s() {
        return engine;
    }
}
