/*
 * WiFiSafeBean itself has no fields and only groups two nested types. SafeDataBean is one section,
 * with a title, a button text and a list of SafeListBean items. SafeListBean is one check item,
 * and its status, status text and loadTime have setters, so code can update an item in place after
 * it has been read.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * WiFi check data from the server: a list of SafeDataBean (0 = the check items, 1 = the risk text,
 * 2 and 3 = the safe texts).
 */
public class WiFiSafeBean {
    public static class SafeDataBean {
        private String title;
        private String btn_text;
        private List<SafeListBean> list;

        public String getTitle() {
            return title;
        }

        public String getBtn_text() {
            return btn_text;
        }

        public List<SafeListBean> getList() {
            return list;
        }
    }

    public static class SafeListBean {
        private String title;
        /**
         * False until set, so an item with no status reads as false.
         */
        private boolean status;
        private String status_text;
        /**
         * An int that is 0 when unset; nothing in this class gives it a unit.
         */
        private int loadTime;

        public String getTitle() {
            return title;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public int getLoadTime() {
            return loadTime;
        }

        public void setLoadTime(int loadTime) {
            this.loadTime = loadTime;
        }
    }

}
