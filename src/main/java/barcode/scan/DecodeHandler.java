/*
 * Runs on the decode thread's looper. For each decode message it rotates a frame 90 degrees, asks
 * ZXing's MultiFormatReader for a barcode, and posts either decode_succeeded with the result or
 * decode_failed to activity.m0(). A quit message stops the looper, which ends the thread. The
 * reader gets DecodeThread's hints once, in the constructor, and is reset after every attempt.
 */
package barcode.scan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.uuzuche.lib_zxing.activity.a;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

final class DecodeHandler extends Handler {

  private static final String TAG = DecodeHandler.class.getSimpleName();

  private final a activity;
  private final MultiFormatReader multiFormatReader;

  DecodeHandler(a activity, Hashtable<DecodeHintType, Object> hints) {
    multiFormatReader = new MultiFormatReader();
    multiFormatReader.setHints(hints);
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message) {
    // message.obj carries the frame bytes, arg1 carries the width and arg2 the height.
    if (message.what == e.h.a.d_2.decode) {
      decode((byte[]) message.obj, message.arg1, message.arg2);
    } else if (message.what == e.h.a.d_2.quit) {
      // Quitting makes Looper.loop() in DecodeThread.run return, so the decode thread finishes.
      Looper.myLooper().quit();
    }
  }


  private void decode(byte[] data, int width, int height ) {
    long start = System.currentTimeMillis();
    //旋转90度
    byte[] rotateData = new byte[data.length];
    // The rotation is clockwise: pixel (x, y) moves to row x, column height-1-y of a rotated image
    // whose rows are height bytes long. For width 4 and height 2, pixel (0,0) goes to index 1 and
    // pixel (3,1) goes to 3*2+2-1-1 = 6. Only the first width*height bytes of data are read.
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++)
        rotateData[x * height + height - y - 1] = data[x + y * width];
    }
    int tmp = width; // the rotated frame has width and height swapped
    width = height;
    height = tmp;
    // The rotated bytes are laid out in rows of the old height, so the swapped values must be
    // passed here.
    e.h.a.h.f_2 frame = e.h.a.h.d_2.k().a(rotateData, width, height);
    BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(frame));
    Result rawResult = null;
    try {
      // A ReaderException means this frame held no readable barcode. It leaves rawResult null, and
      // the frame is reported as decode_failed below.
      rawResult = multiFormatReader.decodeWithState(bitmap);
    } catch (ReaderException re) {
      // continue
    } finally {
      // Resetting in finally clears the reader's state after both success and failure, before the
      // next frame arrives.
      multiFormatReader.reset();
    }
    if (rawResult != null) {
      long end = System.currentTimeMillis();
      Log.d(TAG, "Found barcode (" + (end - start) + " ms):\n" + rawResult.toString());
      Message message = Message.obtain(activity.m0(), e.h.a.d_2.decode_succeeded,  rawResult);
      Bundle bundle = new Bundle();
      bundle.putParcelable("barcode_bitmap", frame.f());
      message.setData(bundle);
      message.sendToTarget();
    } else {
      Message message = Message.obtain(activity.m0(), e.h.a.d_2.decode_failed);
      message.sendToTarget();
    }
  }

}
