/*
 * Stores one user's profile counters and ids: close_red_num, health points and their time value,
 * questions_num, tip_status, user_id, user_level and a record id. All eight fields are ints with a
 * plain setter and getter each, and unset fields read 0.
 */
package com.garrilix.common.bean;

public class UserProfileBean {
    private int close_red_num;

    private int health_points;

    /**
     * health_points_time is an int, unlike the long timestamps on QuestionBean. Nothing here
     * converts between them.
     */
    private int health_points_time;

    private int id;

    private int questions_num;

    private int tip_status;

    /**
     * user_id is an int here, while WeightBean stores its uid as a long.
     */
    private int user_id;

    private int user_level;

    public void setClose_red_num(int close_red_num) {
        this.close_red_num = close_red_num;
    }
    public int getClose_red_num() {
        return close_red_num;
    }

    public void setHealth_points(int health_points) {
        this.health_points = health_points;
    }
    public int getHealth_points() {
        return health_points;
    }

    public void setHealth_points_time(int health_points_time) {
        this.health_points_time = health_points_time;
    }
    public int getHealth_points_time() {
        return health_points_time;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setQuestions_num(int questions_num) {
        this.questions_num = questions_num;
    }
    public int getQuestions_num() {
        return questions_num;
    }

    public void setTip_status(int tip_status) {
        this.tip_status = tip_status;
    }
    public int getTip_status() {
        return tip_status;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
    public int getUser_id() {
        return user_id;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }
    public int getUser_level() {
        return user_level;
    }

}
