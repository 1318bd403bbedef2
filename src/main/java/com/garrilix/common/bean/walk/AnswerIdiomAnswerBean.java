/*
 * Red-packet items, their count and a status for an idiom answer. All three fields are read-only,
 * and red_list stays null until filled.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

public class AnswerIdiomAnswerBean {
    private List<AnswerIdiomRedItemBean> red_list;
    private int red_num;
    private boolean red_status;

    public List<AnswerIdiomRedItemBean> getRed_list() {
        return red_list;
    }

    public int getRed_num() {
        return red_num;
    }

    public boolean isRed_status() {
        return red_status;
    }
}
