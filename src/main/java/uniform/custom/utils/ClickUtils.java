package uniform.custom.utils;

import component.toolkit.utils.CommonFunctionUtils;

public class ClickUtils {
    public static boolean isFastClick() {
        return CommonFunctionUtils.isFastDoubleClick();
    }

    public static boolean isFastClick(long intervalMs) {
        return CommonFunctionUtils.isFastDoubleClick(intervalMs);
    }
}
