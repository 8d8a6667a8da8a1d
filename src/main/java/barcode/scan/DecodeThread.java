/*
 * Owns the decoding thread. The constructor builds the ZXing hints, run gives the thread a Looper
 * and a DecodeHandler, and getHandler blocks its caller until that handler exists. Messages sent
 * to the handler are then decoded on this thread, not on the caller's.
 */
package barcode.scan;

import android.os.Handler;
import android.os.Looper;

import com.uuzuche.lib_zxing.activity.a;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {

  private final a activity;
  private final Hashtable<DecodeHintType, Object> hints;
  private Handler handler;
  private final CountDownLatch handlerReady;

  DecodeThread(a activity,
               Vector<BarcodeFormat> decodeFormats,
               String characterSet,
               ResultPointCallback resultPointCallback) {
    this.activity = activity;
    handlerReady = new CountDownLatch(1);
    hints = new Hashtable<DecodeHintType, Object>(3);
    // A null or empty format list falls back to every one-dimensional, QR and Data Matrix format:
    // 8 + 1 + 1 = 10 formats.
    if (decodeFormats == null || decodeFormats.isEmpty()) {
      decodeFormats = new Vector<BarcodeFormat>();
      decodeFormats.addAll(BarcodeFormats.ONE_D_FORMATS);
      decodeFormats.addAll(BarcodeFormats.QR_CODE_FORMATS);
      decodeFormats.addAll(BarcodeFormats.DATA_MATRIX_FORMATS);
    }
    hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

    // The character set hint is added only when one is given.
    if (characterSet != null) {
      hints.put(DecodeHintType.CHARACTER_SET, characterSet);
    }
    hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
  }

  /**
   * Blocks on the latch until run() has created the handler, so start() must be called first or
   * this call never returns. If the wait is interrupted, it returns whatever handler is set at
   * that moment, which may be null.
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
    // prepare() must come before the handler is built so the handler binds to this thread's
    // looper. countDown() then releases getHandler, and loop() blocks until the quit message
    // arrives.
    Looper.prepare();
    handler = new DecodeHandler(activity, hints);
    handlerReady.countDown();
    Looper.loop();
  }

}
