/*
 * Same shape as HomeImageAdTask, but each entry holds an image src, a url and a showGuide flag
 * that is false when unset. Entries are reached through getData().getList(), and data and list are
 * null when never filled.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

public class HomeImageTask {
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

        public static class ListBean {
            private String src;
            private String url;
            private boolean showGuide;

            public String getSrc() {
                return src;
            }

            public String getUrl() {
                return url;
            }

            public boolean isShowGuide() {
                return showGuide;
            }
        }

    }
}
