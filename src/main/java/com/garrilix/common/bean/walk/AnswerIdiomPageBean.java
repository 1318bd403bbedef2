/*
 * Page state of the idiom quiz: the current AnswerIdiomQuestionBean, a next time and a question
 * number, the red-packet count and items, a hide flag for the mini red packet and a play-count
 * text. Only xiao_next_time, red_num and red_list have setters, so callers can update them after
 * parsing while the rest stay as parsed.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

public class AnswerIdiomPageBean {
    private AnswerIdiomQuestionBean question;
    private int xiao_next_time;
    private int question_num;
    private int red_num;
    private boolean hideMiniRed;
    private List<AnswerIdiomRedItemBean> red_list;
    private String play_num_text;

    public AnswerIdiomQuestionBean getQuestion() {
        return question;
    }

    public int getXiao_next_time() {
        return xiao_next_time;
    }

    public void setXiao_next_time(int xiao_next_time) {
        this.xiao_next_time = xiao_next_time;
    }

    public int getQuestion_num() {
        return question_num;
    }

    public int getRed_num() {
        return red_num;
    }

    public void setRed_num(int red_num) {
        this.red_num = red_num;
    }

    public boolean isHideMiniRed() {
        return hideMiniRed;
    }

    public List<AnswerIdiomRedItemBean> getRed_list() {
        return red_list;
    }

    public void setRed_list(List<AnswerIdiomRedItemBean> red_list) {
        this.red_list = red_list;
    }

    public String getPlay_num_text() {
        return play_num_text;
    }
}
