/*
 * Prepares and starts ARouter: optional logging and debug mode, then a prefilled router-map cache
 * in SharedPreferences, then ARouter.init, then the caller's onReady on the same thread. The cache
 * write must come before init, since init is what reads it.
 */
package component.route;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;

import java.util.HashSet;
import java.util.Set;

/**
 * Starts ARouter with the app's route table. ARouter's own dex scan finds nothing when the app is
 * not run from an installed dex (as under Robolectric), so the route classes are handed to it
 * through the router-map cache that its init reads.
 */
public class RouteManager {
    /**
     * Prefix of ARouter's route table class names; the suffix names the table kind and the module,
     * as in Root$$app.
     */
    private static final String ROUTES = "com.alibaba.android.arouter.routes.ARouter$$";

    public static void init(Application application, boolean debug, String scheme, String host, Runnable onReady) {
        if (debug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            // Names the tables to load: the arouterapi module's root and providers, and the app
            // module's root.
            Set<String> routeMap = new HashSet<>();
            routeMap.add(ROUTES + "Root$$arouterapi");
            routeMap.add(ROUTES + "Providers$$arouterapi");
            routeMap.add(ROUTES + "Root$$app");
            SharedPreferences.Editor editor = application.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit();
            // The version name and code are stored beside the map so the cache matches the
            // installed package; commit writes synchronously, before ARouter.init runs.
            editor.putStringSet(Consts.AROUTER_SP_KEY_MAP, routeMap)
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (Exception e) {
            // A failed lookup or write is only printed; init and onReady still run.
            e.printStackTrace();
        }
        ARouter.init(application);
        if (onReady != null) {
            onReady.run();
        }
    }
}
