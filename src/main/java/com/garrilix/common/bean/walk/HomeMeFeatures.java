/*
 * Read-only nested data: an int type and a DataBean whose list holds ListBean rows, each with a
 * text, a url, a notice, a hideDivider flag and an h5Url. Of these, only text and url have
 * setters, so code holding a row can rewrite its label and target in place but no other field. The
 * list getter returns the stored list itself.
 */
package com.garrilix.common.bean.walk;

import java.util.List;
import java.io.Serializable;

public class HomeMeFeatures {
    private int type;
    private DataBean data;

    public int getType() {
        return type;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Serializable, so a single row can go through Java serialization, for instance as an
         * Intent extra. Its fields are strings and a boolean, all serializable, while DataBean and
         * the outer class are not.
         */
        public static class ListBean implements Serializable {
            private String text;
            private String url;
            private String notice;
            private boolean hideDivider;
            private String h5Url;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getNotice() {
                return notice;
            }

            public boolean isHideDivider() {
                return hideDivider;
            }

            public String getH5Url() {
                return h5Url;
            }
        }

    }
}
