/*
 * Feeds DecodeThread frames as the scan screen would and catches its replies on a main-looper
 * handler. A blank frame must fail, a frame with a drawn QR code must decode with its bitmap, and
 * quit must end the thread. FinishListener must finish its activity both on click and on cancel.
 */
package barcode.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Decoding camera frames as the scan screen does, and closing the scan screen. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {
    /**
     * Frame size in pixels, one luminance byte each, so a frame is 200 * 150 = 30000 bytes; both
     * values travel as arg1 and arg2.
     */
    private static final int WIDTH = 200;
    private static final int HEIGHT = 150;

    private final List<Message> replies = new ArrayList<>();

    private Message decode(Handler decoder, byte[] frame) throws InterruptedException {
        Message.obtain(decoder, e.h.a.d_2.decode, WIDTH, HEIGHT, frame).sendToTarget();
        // Polls up to 500 rounds of 10 ms, about five seconds. Idling the main looper is what
        // delivers a reply, and remove(0) throws if none came.
        for (int i = 0; i < 500 && replies.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return replies.remove(0);
    }

    @Test
    public void decodeThreadDecodesAQrFrameFailsABlankOneAndQuits() throws Exception {
        // Message.obtain copies the reply, because the looper recycles the original once the
        // callback returns.
        Handler screen = new Handler(Looper.getMainLooper(), message -> replies.add(Message.obtain(message)));
        DecodeThread thread = new DecodeThread(new com.uuzuche.lib_zxing.activity.a(screen), null, null, point -> {});
        thread.start();
        Handler decoder = thread.getHandler();

        byte[] frame = new byte[WIDTH * HEIGHT];
        Arrays.fill(frame, (byte) 255);
        // A clone, so drawing the code into frame later cannot change the blank frame the decoder
        // may still hold.
        Message failed = decode(decoder, frame.clone());
        assertEquals(e.h.a.d_2.decode_failed, failed.what);

        BitMatrix code = new QRCodeWriter().encode("ORDER-42", BarcodeFormat.QR_CODE, 120, 120);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // The 120 x 120 code covers x 40..159 and y 10..129, inside the 200 x 150 frame;
                // dark modules are 0 and the rest 255.
                frame[(y + 10) * WIDTH + x + 40] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        Message succeeded = decode(decoder, frame);
        assertEquals(e.h.a.d_2.decode_succeeded, succeeded.what);
        assertEquals("ORDER-42", ((Result) succeeded.obj).getText());
        assertNotNull((Bitmap) succeeded.getData().getParcelable("barcode_bitmap"));

        Message.obtain(decoder, e.h.a.d_2.quit).sendToTarget();
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void finishListenerClosesItsActivityOnClickAndOnCancel() {
        Activity clicked = Robolectric.buildActivity(Activity.class).setup().get();
        new FinishListener(clicked).onClick(null, 0);
        assertTrue(clicked.isFinishing());

        Activity cancelled = Robolectric.buildActivity(Activity.class).setup().get();
        new FinishListener(cancelled).onCancel(null);
        assertTrue(cancelled.isFinishing());
    }
}
