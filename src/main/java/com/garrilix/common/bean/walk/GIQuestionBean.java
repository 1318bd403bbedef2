/*
 * Read-only question data with the same two draw counts as GIPageBean, the question's id, the
 * idions string and a list of GIOptionsBean choices, each an id and a value.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

public class GIQuestionBean {
    private String day_draws_num;
    private String user_draws_num;
    private String id;
    private String idions;
    private List<GIOptionsBean> options;

    public String getDay_draws_num() {
        return day_draws_num;
    }

    public String getUser_draws_num() {
        return user_draws_num;
    }

    public String getId() {
        return id;
    }

    public String getIdions() {
        return idions;
    }

    public List<GIOptionsBean> getOptions() {
        return options;
    }
}
