package com.garrilix.common.bean.walk;

/**
 * A red-packet message (type 1): a chat message with the red packet's id and whether it was opened.
 */
public class HongBaoBean extends HongBaoMessage1Bean {
    private String hongbao_id;
    private boolean done;

    public String getHongbao_id() {
        return hongbao_id;
    }

    public void setHongbao_id(String hongbao_id) {
        this.hongbao_id = hongbao_id;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
