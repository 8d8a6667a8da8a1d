package e.h.a.h;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;

/**
 * Stand-in for the scan library's luminance source of a camera frame; hands on to ZXing's.
 */
public final class f_2 extends LuminanceSource {
    private final PlanarYUVLuminanceSource source;

    f_2(byte[] data, int width, int height) {
        super(width, height);
        source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        return source.getRow(y, row);
    }

    @Override
    public byte[] getMatrix() {
        return source.getMatrix();
    }

    /** The frame as a greyscale bitmap, at half size. */
    public Bitmap f() {
        return Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
    }
}
