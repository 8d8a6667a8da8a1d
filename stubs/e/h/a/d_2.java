package e.h.a;

/**
 * Stand-in for the scan library's message ids.
 */
public final class d_2 {
    public static final int decode = 1;
    public static final int decode_succeeded = 2;
    public static final int decode_failed = 3;
    public static final int quit = 4;
}
