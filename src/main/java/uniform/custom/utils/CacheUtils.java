/*
 * Clears both cache folders by recursive deletion.
 */
package uniform.custom.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's cache folders (settings "clear cache").
 */
public class CacheUtils {

    /**
     * Empties the internal cache and, when there is one, the external cache.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    /**
     * Deletes a file or a folder with everything in it; true when it is gone.
     */
    public static boolean deleteDir(File dir) {
        // A null folder, such as an absent external cache, or one already gone counts as deleted.
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        // Child results are ignored, but a folder left non-empty fails to delete, so false still
        // reaches the top.
        return dir.delete();
    }
}
