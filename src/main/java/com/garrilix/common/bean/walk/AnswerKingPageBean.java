/*
 * Page state of the answer quiz: a next time, a continuity count, a red_rate range, a hide flag
 * for the mini red packet, a number with its message and the current question. Only
 * xiao_next_time, continuity and red_rate have setters, so callers can change them after parsing.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

public class AnswerKingPageBean {
    private int xiao_next_time;
    private int continuity;
    private AnswerRedRateBean red_rate;
    private boolean hideMiniRed;
    private int num;
    private String numMsg;
    private QuestionBean question;

    public int getXiao_next_time() {
        return xiao_next_time;
    }

    public void setXiao_next_time(int xiao_next_time) {
        this.xiao_next_time = xiao_next_time;
    }

    public int getContinuity() {
        return continuity;
    }

    public void setContinuity(int continuity) {
        this.continuity = continuity;
    }

    public AnswerRedRateBean getRed_rate() {
        return red_rate;
    }

    public void setRed_rate(AnswerRedRateBean red_rate) {
        this.red_rate = red_rate;
    }

    public boolean isHideMiniRed() {
        return hideMiniRed;
    }

    public int getNum() {
        return num;
    }

    public String getNumMsg() {
        return numMsg;
    }

    public QuestionBean getQuestion() {
        return question;
    }

    /**
     * A read-only question: its text, id, right-answer string and list of choices; comparing a
     * choice with the answer is left to callers.
     */
    public static class QuestionBean {
        private String question;
        private int id;
        private String right_anser;
        private List<String> choice;

        public String getQuestion() {
            return question;
        }

        public int getId() {
            return id;
        }

        public String getRight_anser() {
            return right_anser;
        }

        public List<String> getChoice() {
            return choice;
        }
    }

}
