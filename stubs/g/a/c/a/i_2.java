package g.a.c.a;

/**
 * Stand-in for a method call from the Dart side: a is the method name.
 */
public class i_2 {
    public final String a;

    public i_2(String a) {
        this.a = a;
    }
}
