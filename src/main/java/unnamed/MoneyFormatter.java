package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Money as text with two decimals, e.g. 0.3 -> "0.30". */
public final class MoneyFormatter {
    private MoneyFormatter() {
    }

    public static String format(double money) {
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A number given as text; text that is not a number is returned as given. */
    public static String format(String money) {
        if (money == null) return "0.00";
        try {
            return format(Double.parseDouble(money.trim()));
        } catch (NumberFormatException e) {
            return money;
        }
    }

    public static String formatMoney(double money) {
        return format(money);
    }

    public static String formatMoneyDecimal(double money) {
        return format(money);
    }
}
