package barcode.scan;

import e.c.e.a;

import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Fixed format lists, filled once when the class loads. ONE_D_FORMATS copies PRODUCT_FORMATS, so
 * the product list must be complete before it is built.
 */
public class BarcodeFormats {

    public static final Vector<a> PRODUCT_FORMATS;
    public static final Vector<a> ONE_D_FORMATS;
    public static final Vector<a> QR_CODE_FORMATS;
    public static final Vector<a> DATA_MATRIX_FORMATS;
    static {
        Pattern.compile(",");
        PRODUCT_FORMATS = new Vector<>(5);
        PRODUCT_FORMATS.add(a.UPC_A);
        PRODUCT_FORMATS.add(a.UPC_E);
        PRODUCT_FORMATS.add(a.EAN_13);
        PRODUCT_FORMATS.add(a.EAN_8);
        // Sized for the four product formats plus the four added below, eight in all.
        ONE_D_FORMATS = new Vector<>(PRODUCT_FORMATS.size() + 4);
        ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
        ONE_D_FORMATS.add(a.CODE_39);
        ONE_D_FORMATS.add(a.CODE_93);
        ONE_D_FORMATS.add(a.CODE_128);
        ONE_D_FORMATS.add(a.ITF);
        QR_CODE_FORMATS = new Vector<>(1);
        QR_CODE_FORMATS.add(a.QR_CODE);
        DATA_MATRIX_FORMATS = new Vector<>(1);
        DATA_MATRIX_FORMATS.add(a.DATA_MATRIX);
    }

}
