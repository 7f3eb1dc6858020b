/*
 * Colour and density helpers that go through the application context instead of a caller's.
 */
package uniform.custom.utils;

import androidx.core.content.ContextCompat;

import component.toolkit.utils.App;
import component.toolkit.utils.DensityUtils;

/**
 * Resource and dimension helpers for code without a context of its own (uses the application).
 */
public class Kits {

    public static class Res {
        public static int getColor(int colorResId) {
            // Resolved against the application, so an activity's theme does not apply.
            return ContextCompat.getColor(App.getInstance().app, colorResId);
        }
    }

    public static class Dimens {
        public static int dpToPx(float dp) {
            return DensityUtils.dp2px(dp);
        }
    }
}
