/*
 * Encodes a bitmap as PNG bytes, optionally recycling it afterwards.
 */
package service.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * PNG bytes of the bitmap, which is recycled afterwards when asked.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (recycle) {
            // The bytes are already in the stream here; with recycle true the caller must not
            // reuse the bitmap.
            bitmap.recycle();
        }
        return baos.toByteArray();
    }
}
