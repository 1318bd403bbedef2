/*
 * Reports a verification result as a success flag plus a list position, built with either
 * constructor.
 */
package com.garrilix.common.bean.walk;

/**
 * 用户提现验证
 */

public class UserVerityEvent {
    /** 是否成功  */
    private boolean success;
    /** 提现的索引 */
    private int position;
    /**
     * Leaves position at 0, which is also the first list index, so receivers can't tell "no
     * position given" from position 0.
     */
    public UserVerityEvent(boolean success){
        this.success = success;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public UserVerityEvent(boolean success,int position){
        this.success = success;
        this.position = position;
    }
}
