package barcode.scan;

import android.os.Handler;
import android.os.Looper;

import com.uuzuche.lib_zxing.activity.a;

import e.c.e.e_2;
import e.c.e.p;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The handler is built inside run(), so it belongs to this thread's looper and decoding runs here.
 */
final class DecodeThread extends Thread {

  private final a activity;
  private final Hashtable<e_2, Object> hints;
  private Handler handler;
  private final CountDownLatch handlerReady;

  DecodeThread(a activity,
               Vector<e.c.e.a> decodeFormats,
               String characterSet,
               p resultPointCallback) {
    this.activity = activity;
    handlerReady = new CountDownLatch(1);
    hints = new Hashtable<e_2, Object>(3);
    // A null or empty list falls back to every 1D, QR and Data Matrix format, ten in all.
    if (decodeFormats == null || decodeFormats.isEmpty()) {
      decodeFormats = new Vector<e.c.e.a>();
      decodeFormats.addAll(BarcodeFormats.ONE_D_FORMATS);
      decodeFormats.addAll(BarcodeFormats.QR_CODE_FORMATS);
      decodeFormats.addAll(BarcodeFormats.DATA_MATRIX_FORMATS);
    }
    hints.put(e_2.POSSIBLE_FORMATS, decodeFormats);

    if (characterSet != null) {
      hints.put(e_2.CHARACTER_SET, characterSet);
    }
    // resultPointCallback must not be null, because Hashtable rejects null values.
    hints.put(e_2.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
  }

  /**
   * Blocks until run() has set the handler. Interruption is swallowed, so this can return null if
   * interrupted first.
   */
  Handler getHandler() {
    try {
      handlerReady.await();
    } catch (InterruptedException ie) {
    }
    return handler;
  }

  @Override
  public void run() {
    Looper.prepare();
    handler = new DecodeHandler(activity, hints);
    // Count down only after the field is set, so waiters never see it unset.
    handlerReady.countDown();
    Looper.loop();
  }

}
