/*
 * Carries the outcome of one withdrawal request: a prepay string, a risk code with its tips, the
 * amount as a double, a contact flag, a type code and a tips text, each behind plain accessors
 * with no checks. Unset strings stay null and unset numbers stay 0.
 */
package com.garrilix.common.bean.walk;

public class WithdrawResult {

    /**
     * prepay : 180-0-1560747211/0/GW0000999
     * wechat_account :
     * risk : 0
     * risk_tips :
     * money : 150
     * contact_tips : 1
     */

    private String prepay;
    private String wechat_account;
    private int risk;
    private String risk_tips;
    /**
     * A double, so an amount such as 0.29 is not held exactly in binary, and display code should
     * round when formatting it.
     */
    private double money;
    private int contact_tips;
    /**
     * Defaults to 0, which matches neither code listed in the note, until setTxType is called.
     */
    private int txType; // 体现类型 1-支付宝提现 2-微信提现

    public String getWechat_account() {
        return wechat_account;
    }

    /**
     * Returns withdraw_tips, declared just below, or null if it was never set.
     */
    public String getWithdraw_tips() {
        return withdraw_tips;
    }

    private String withdraw_tips;//提现提示

    public String getPrepay() {
        return prepay;
    }

    public int getRisk() {
        return risk;
    }

    public String getRiskTips() {
        return risk_tips;
    }

    public double getMoney() {
        return money;
    }

    public int getContact_tips() {
        return contact_tips;
    }

    public void setPrepay(String prepay) {
        this.prepay = prepay;
    }

    public void setTxType(int txType) {
        this.txType = txType;
    }

    public int getTxType() {
        return txType;
    }

    public void setWechat_account(String wechat_account) {
        this.wechat_account = wechat_account;
    }

    /**
     * Stores its argument into withdraw_tips even though the parameter name differs.
     */
    public void setWithdraw_tips(String withdraw_targer) {
        this.withdraw_tips = withdraw_targer;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setContact_tips(int contact_tips) {
        this.contact_tips = contact_tips;
    }
}
