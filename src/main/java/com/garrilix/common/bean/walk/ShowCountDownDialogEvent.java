/*
 * Carries a dialog's show flag, a type string and a remaining time as one mutable event object,
 * with no checks on any value.
 */
package com.garrilix.common.bean.walk;

public class ShowCountDownDialogEvent {
    private boolean show;
    private String type;
    private long residueTime;
    /**
     * Arguments come in the order show, residueTime, type, which differs from the field order;
     * since residueTime is a long and type is a String, swapping those two fails to compile.
     */
    public ShowCountDownDialogEvent(boolean show,long residueTime,String type){
        this.show = show;
        this.type = type;
        this.residueTime = residueTime;
    }

    public long getResidueTime() {
        return residueTime;
    }

    public String getType() {
        return type;
    }

    public boolean isShow() {
        return show;
    }

    public void setResidueTime(long residueTime) {
        this.residueTime = residueTime;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setType(String type) {
        this.type = type;
    }
}
