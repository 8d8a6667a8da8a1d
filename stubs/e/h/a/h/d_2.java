package e.h.a.h;

/**
 * Stand-in for the scan library's camera manager; the camera is a device: plain. a(...) gives the
 * luminance source of a whole frame.
 */
public final class d_2 {
    private static final d_2 cameraManager = new d_2();

    public static d_2 k() {
        return cameraManager;
    }

    public f_2 a(byte[] data, int width, int height) {
        return new f_2(data, width, height);
    }
}
