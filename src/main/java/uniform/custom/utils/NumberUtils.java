/*
 * Parses amount text with BigDecimal and formats it, dividing large values by 10000.
 */
package uniform.custom.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

    /**
     * Amounts from 10000 up are shown in 万 with one decimal, rounded down ("12580" -> "1.2万");
     * smaller ones as they are. Text that is no number is returned unchanged.
     */
    public static String formatAmount(String amount) {
        try {
            BigDecimal value = new BigDecimal(amount);
            // Negatives are always below 10000, so "-20000" comes back as "-20000".
            if (value.compareTo(BigDecimal.valueOf(10000)) < 0) {
                return value.stripTrailingZeros().toPlainString();
            }
            // Trailing zeros go: "10000" gives 1.0, then "1万".
            return value.divide(BigDecimal.valueOf(10000), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "万";
        } catch (NumberFormatException e) {
            return amount;
        }
    }
}
