package uniform.custom.utils;

public class DensityUtils {
    public static int dp2px(float dp) {
        return component.toolkit.utils.DensityUtils.dp2px(dp);
    }
}
