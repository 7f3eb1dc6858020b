/*
 * Builds the fixed overlay colour with a caller-chosen alpha in its top byte.
 */
package uniform.custom.utils;

import android.graphics.Color;

public class ColorUtils {
    /**
     * The eye-protection tint (amber) at the given alpha, 0..255.
     */
    public static int getAlphaColor(int alpha) {
        return Color.argb(alpha, 0xFF, 0x98, 0x00);
    }
}
