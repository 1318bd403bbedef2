/*
 * A red-packet item tied to a question number with an int status. Only select is writable, so
 * callers can mark the chosen item.
 */
package com.garrilix.common.bean.walk;

public class AnswerIdiomRedItemBean {
    private int question_num;
    private boolean select;
    private int status;

    public int getQuestion_num() {
        return question_num;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getStatus() {
        return status;
    }
}
