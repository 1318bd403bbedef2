/*
 * Wraps a list of WeightBean records. Each record holds an add_time string, ch, id, ti_zhong and a
 * long uid, all read and written through plain accessors.
 */
package com.garrilix.common.bean;

import java.util.List;

public class WeightResultBean {

    private List<WeightBean> list;

    public void setList(List<WeightBean> list) {
        this.list = list;
    }

    public List<WeightBean> getList() {
        return list;
    }

    /**
     * A non-static inner class, so each WeightBean must be created through a WeightResultBean
     * instance, as in result.new WeightBean().
     */
    public class WeightBean {
        private String add_time;

        private int ch;

        private int id;

        private int ti_zhong;

        /**
         * uid is a long here, while UserProfileBean stores user_id as an int.
         */
        private long uid;

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
        public String getAdd_time() {
            return add_time;
        }

        public void setCh(int ch) {
            this.ch = ch;
        }
        public int getCh() {
            return ch;
        }

        public void setId(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }

        public void setTi_zhong(int ti_zhong) {
            this.ti_zhong = ti_zhong;
        }
        public int getTi_zhong() {
            return ti_zhong;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }
        public long getUid() {
            return uid;
        }

    }
}
