/*
 * Helps keep bitmap memory down. decodeBitmap first reads only the image's bounds, picks a
 * power-of-two sample size, and then decodes at that size. release clears an ImageView's drawable.
 */
package zwwl.business.mine.presentation.view.bitmap

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView

/**
 * Decodes a drawable scaled down to about the wanted size, and lets an ImageView go of its bitmap.
 */
class BitmapHelper {

    fun decodeBitmap(res: Resources, id: Int, reqWidth: Int, reqHeight: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds set, this returns no bitmap; it only fills outWidth and
        // outHeight.
        BitmapFactory.decodeResource(res, id, options)
        var sampleSize = 1
        // Doubles the sample size while the next halving still meets both wanted sizes. A
        // 2000x1000 image asked for at 400x200 goes 1 → 2 → 4 and stops, because 2000/8 = 250 is
        // below 400; it decodes at 500x250.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2
        }
        options.inSampleSize = sampleSize
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeResource(res, id, options)
    }

    /** Detaches the drawable, so that its bitmap can be recycled. */
    fun release(imageView: ImageView?) {
        imageView?.setImageDrawable(null)
    }
}
