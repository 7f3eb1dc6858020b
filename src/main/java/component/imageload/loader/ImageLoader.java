/*
 * Thin builder over one Glide bitmap request bound to an activity. Each step stores into the
 * builder, so the calls must come in order: load creates the request, asBitmap reads the
 * placeholder stored so far and sets it for both loading and error, and into starts the load on
 * the given target.
 */
package component.imageload.loader;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

/**
 * One bitmap load through Glide: with(activity).load(url).placeholder(res).asBitmap().into(target),
 * the last call starting the load.
 */
public class ImageLoader {
    private final Activity activity;
    private DrawableTypeRequest<String> request;
    private BitmapRequestBuilder<String, Bitmap> bitmapRequest;
    /**
     * Zero until placeholder is called; asBitmap passes whatever value this holds at that moment.
     */
    private int placeholder;

    private ImageLoader(Activity activity) {
        this.activity = activity;
    }

    public static ImageLoader with(Activity activity) {
        return new ImageLoader(activity);
    }

    /** The url to load. */
    public ImageLoader load(String url) {
        request = Glide.with(activity).load(url);
        return this;
    }

    /** Shown while loading and on failure. */
    public ImageLoader placeholder(int placeholderRes) {
        placeholder = placeholderRes;
        return this;
    }

    /** Loads as a bitmap. */
    public ImageLoader asBitmap() {
        bitmapRequest = request.asBitmap().placeholder(placeholder).error(placeholder);
        return this;
    }

    public Target<Bitmap> into(Target<Bitmap> target) {
        return bitmapRequest.into(target);
    }
}
