package com.garrilix.walk.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Gold and money amounts as the server sends them (strings that may carry a unit, like "0.30元").
 * GOLD_PER_YUAN gold make one yuan.
 */
public final class GoldUtils {

    public static final int GOLD_PER_YUAN = 10000;

    private GoldUtils() {
    }

    /**
     * The number in text (a unit or other trailing text is dropped); 0 when there is none.
     */
    public static double parseMoney(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0d;
        }
        String number = text.trim().replaceAll("[^0-9.\\-].*$", "");
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static double normalizeMoney(String text) {
        return parseMoney(text);
    }

    /**
     * A gold count as a whole number; fractions are cut off, a missing number counts 0.
     */
    public static int parseGold(String text) {
        return (int) parseMoney(text);
    }

    public static int getUserGold(String text) {
        return parseGold(text);
    }

    public static int convertGold(String text) {
        return parseGold(text);
    }

    /**
     * The sign of the amount: -1 below zero, 0 for zero, 1 above.
     */
    public static int compareMoney(String text) {
        return (int) Math.signum(parseMoney(text));
    }

    /**
     * A gold count as yuan with two decimals: 12345 gives "1.23".
     */
    public static String formatMoney(int gold) {
        return String.format(Locale.US, "%.2f", gold / (double) GOLD_PER_YUAN);
    }

    /**
     * A money text with two decimals: "3.5元" gives "3.50".
     */
    public static String formatMoney(String money) {
        return String.format(Locale.US, "%.2f", parseMoney(money));
    }
}
