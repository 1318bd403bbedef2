/*
 * Read-only data with a total amount, today's sent amount, rule, waiter and course links, an
 * invite text, and two task lists. Nested TaskListBean holds one task's link, title, rand_str,
 * icon, description and button name, with int counts and a long wait. No constructor or setter
 * fills any field, so each stays null, 0 or 0.0 unless set from outside these methods.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

public class DayAtmBean {
    /**
     * The only top-level number, held as a double; every other amount and text here is a string.
     */
    private double total_money;
    private String today_send_money;
    private String rule_url;
    private String rule_name;
    private String waiter_url;
    private String invite_friend_cont;
    private String video_course_url;
    /**
     * Both lists are null when never filled, and their getters return the stored list itself, so
     * changes made through a getter change this bean.
     */
    private List<TaskListBean> task_list;
    private List<SwTaskBean> sw_list;

    public double getTotal_money() {
        return total_money;
    }

    public String getToday_send_money() {
        return today_send_money;
    }

    public String getRule_url() {
        return rule_url;
    }

    public String getRule_name() {
        return rule_name;
    }

    public String getWaiter_url() {
        return waiter_url;
    }

    public String getInvite_friend_cont() {
        return invite_friend_cont;
    }

    public String getVideo_course_url() {
        return video_course_url;
    }

    public List<TaskListBean> getTask_list() {
        return task_list;
    }

    public List<SwTaskBean> getSw_list() {
        return sw_list;
    }

    /**
     * djs_time is the remaining wait in milliseconds.
     */
    public static class TaskListBean {
        private String url;
        private String title;
        private String rand_str;
        private String icon_url;
        private String describe;
        /**
         * max_num and today_num are plain ints that read 0 when unset.
         */
        private int max_num;
        private long djs_time;
        private String btn_name;
        private int today_num;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getRand_str() {
            return rand_str;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getDescribe() {
            return describe;
        }

        public int getMax_num() {
            return max_num;
        }

        public long getDjs_time() {
            return djs_time;
        }

        public String getBtn_name() {
            return btn_name;
        }

        public int getToday_num() {
            return today_num;
        }
    }

}
