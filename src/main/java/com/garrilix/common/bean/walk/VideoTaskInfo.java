/*
 * Pairs an int type code with a DataBean that holds display texts, an amount, a status and video
 * counters; UserInfo holds one through video_data. Both levels are plain mutable beans with no
 * checks, and data is null until set, so callers must check getData() for null before reading its
 * fields.
 */
package com.garrilix.common.bean.walk;

public class VideoTaskInfo {

    private DataBean data;
    private int type;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Declared static, so a DataBean can be created without a VideoTaskInfo, as in new
     * VideoTaskInfo.DataBean().
     */
    public static class DataBean {

        private String btn_name;
        private String describe;
        private String icon;
        /**
         * money is text while the counters below are ints, so parse it before arithmetic and
         * expect null until it is set.
         */
        private String money;
        private String rand_str;
        /**
         * remain_time, status, video_num and video_total are primitive ints, so absent values read
         * as 0; the bean keeps no rule tying video_num to video_total.
         */
        private int remain_time;
        private int status;
        private String title;
        private int video_num;
        private int video_total;

        public String getBtn_name() {
            return btn_name;
        }

        public void setBtn_name(String btn_name) {
            this.btn_name = btn_name;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getRand_str() {
            return rand_str;
        }

        public void setRand_str(String rand_str) {
            this.rand_str = rand_str;
        }

        public int getRemain_time() {
            return remain_time;
        }

        public void setRemain_time(int remain_time) {
            this.remain_time = remain_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getVideo_num() {
            return video_num;
        }

        public void setVideo_num(int video_num) {
            this.video_num = video_num;
        }

        public int getVideo_total() {
            return video_total;
        }

        public void setVideo_total(int video_total) {
            this.video_total = video_total;
        }
    }
}
