/*
 * Holds a banner payload, which pairs an int type tag with a DataBean. The DataBean carries a
 * background string, a scale factor and a list of entries, each with a url and a photo string.
 * There are only plain getters and setters, and nothing validates or derives any value.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

public class HomeBannerInfo {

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
     * The list stays null until setList runs, so callers that iterate it need a null check first.
     */
    public static class DataBean {

        private String background;
        private double scale;
        private List<ListBean> list;

        public String getBackground() {
            return background;
        }

        public double getScale() {
            return scale;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setScale(double scale) {
            this.scale = scale;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }


        /**
         * One list entry; url and photo are independent strings that are set separately.
         */
        public static class ListBean {

            private String url;
            private String photo;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }
        }
    }
}
