/*
 * One question: its number, the idioms laid on the board and an answer_str list of strings, each
 * null or 0 until filled.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

public class AnswerIdiomQuestionBean {
    private int question_num;
    private List<AnswerIdiomItemBean> idiom;
    private List<String> answer_str;

    public int getQuestion_num() {
        return question_num;
    }

    public List<AnswerIdiomItemBean> getIdiom() {
        return idiom;
    }

    public List<String> getAnswer_str() {
        return answer_str;
    }
}
