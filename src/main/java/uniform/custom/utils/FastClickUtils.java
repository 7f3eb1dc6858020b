package uniform.custom.utils;

import component.toolkit.utils.CommonFunctionUtils;

public class FastClickUtils {
    public static boolean isFastClick(long intervalMs) {
        return CommonFunctionUtils.isFastDoubleClick(intervalMs);
    }
}
