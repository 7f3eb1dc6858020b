package uniform.custom.utils;

import android.content.Context;

import component.toolkit.utils.AppUtils;

public class VersionUtils {
    public static String getVersionName(Context context) {
        return AppUtils.getAppVersionName();
    }
}
