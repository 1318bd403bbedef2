/*
 * Same type-plus-data shape as HomeBannerInfo, with a DataBean that holds only a url and a src
 * string; HomeMainUserDataBean keeps one of these in its lottery field.
 */
package com.garrilix.common.bean.walk;

public class HomeLotteryTask {

    private DataBean data;
    private int type;

    public DataBean getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Both strings stay null until their setters run.
     */
    public static class DataBean {

        private String url;
        private String src;

        public String getUrl() {
            return url;
        }

        public String getSrc() {
            return src;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }
}
