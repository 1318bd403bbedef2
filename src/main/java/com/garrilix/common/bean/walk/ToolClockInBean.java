package com.garrilix.common.bean.walk;

/**
 * A charging clock-in: the month (ym) and the day (date) it is for.
 */
public class ToolClockInBean {
    private String ym;
    private String date;

    public String getYm() {
        return ym;
    }

    public void setYm(String ym) {
        this.ym = ym;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
