/*
 * Three double amounts, red, balance and difference, with only getters, so reflection fills them
 * and each is 0 until then.
 */
package com.garrilix.common.bean.ccy;

public class RedPackageBean {
    private double red;
    private double balance;
    private double difference;

    public double getRed() {
        return red;
    }

    public double getBalance() {
        return balance;
    }

    public double getDifference() {
        return difference;
    }
}
