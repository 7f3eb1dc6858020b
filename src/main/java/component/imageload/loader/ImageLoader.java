package component.imageload.loader;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

/**
 * One bitmap load through Glide: with(context).a(url).a(placeholderRes).a().a(target), the last
 * call starting the load.
 */
public class ImageLoader {
    private final Context context;
    private DrawableTypeRequest<String> request;
    private BitmapRequestBuilder<String, Bitmap> bitmapRequest;
    private int placeholder;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    /** The url to load. */
    public ImageLoader a(String url) {
        request = Glide.with(context).load(url);
        return this;
    }

    /** Shown while loading and on failure. */
    public ImageLoader a(int placeholderRes) {
        placeholder = placeholderRes;
        return this;
    }

    /** Loads as a bitmap. */
    public ImageLoader a() {
        bitmapRequest = request.asBitmap().placeholder(placeholder).error(placeholder);
        return this;
    }

    public Target<Bitmap> a(Target<Bitmap> target) {
        return bitmapRequest.into(target);
    }
}
