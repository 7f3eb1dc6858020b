/*
 * Configures Glide's disk cache at application start; once Glide has been set up, by this call or
 * by a first use, later calls do nothing.
 */
package component.imageload.core;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

/**
 * Sets up the image loader once, before its first use: images are cached on disk in the app's
 * cache folder, up to 100 MB.
 */
public class ImageLoadHelper {

    public static void init(Application application) {
        if (!Glide.isSetup()) {
            // The size 100 * 1024 * 1024 is 104857600 bytes, kept in a folder named image_cache.
            Glide.setup(new GlideBuilder(application)
                    .setDiskCache(new InternalCacheDiskCacheFactory(application, "image_cache", 100 * 1024 * 1024)));
        }
    }
}
