package com.garrilix.ydyb.utils;

/**
 * Date patterns for formatting a day: year-month, or the full date.
 */
public enum DateFormatType {
    YM_FORMAT("yyyy-MM"),
    DATE_FORMAT("yyyy-MM-dd");

    public final String pattern;

    DateFormatType(String pattern) {
        this.pattern = pattern;
    }
}
