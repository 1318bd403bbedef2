/*
 * Read-only nested data: an int type and a DataBean whose list holds ListBean entries, each with a
 * url, an icon and a text. Reading an entry goes through getData().getList(), and either level is
 * null when never filled.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

public class HomeImageAdTask {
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
            private String url;
            private String icon;
            private String text;

            public String getUrl() {
                return url;
            }

            public String getIcon() {
                return icon;
            }

            public String getText() {
                return text;
            }
        }

    }
}
