package zwwl.business.hotfix;

import com.tencent.tinker.entry.ApplicationLike;

/**
 * Hot fixes: keeps the application that patches are installed into.
 */
public class HotfixManager {
    private static ApplicationLike applicationLike;

    public static void init(ApplicationLike appLike) {
        applicationLike = appLike;
    }
}
