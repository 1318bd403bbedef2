package com.garrilix.common.bean.ccy;

/**
 * A key of the idiom keyboard. id is the board cell it was placed in, -1 while it is free.
 */
public class AnswerKeyBean {
    private String answer_str;
    private int id = -1;
    private boolean hide;
    private boolean complete;

    public AnswerKeyBean(String answer_str) {
        this.answer_str = answer_str;
    }

    public String getAnswer_str() {
        return answer_str;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public boolean isComplete() {
        return complete;
    }
}
