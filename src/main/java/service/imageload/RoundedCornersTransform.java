/*
 * Glide bitmap transformation that redraws an image with rounded corners at its own size, ignoring
 * the requested output size, and keys the result by radius.
 */
package service.imageload;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆角位图变换工具类
 */
public class RoundedCornersTransform  extends BitmapTransformation {

    private float radius = 0f;

    public RoundedCornersTransform(Context context, int radius) {
        super(context);
        // Converts dp to pixels with the system density, e.g. 8 at density 2.0 gives 16f.
        this.radius = radius * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    /**
     * 裁剪处理成圆角图片返回
     */
    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) return null;

        // Reuses a pooled ARGB_8888 bitmap of the same size when one is available, else allocates
        // one.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the source pixels into the rounded rectangle; CLAMP only matters at
        // the edges, since the rect matches the bitmap exactly.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The cache id includes the rounded pixel radius, so 16f gives the class name followed by
        // 16 and different radii cache separately.
        return getClass().getName() + Math.round(radius);
    }
}
