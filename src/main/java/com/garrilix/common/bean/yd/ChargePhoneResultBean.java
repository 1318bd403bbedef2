/*
 * Holds a URL string plus a list of entries, each with icon, text and url strings. toString prints
 * the URL and only the number of list entries.
 */
package com.garrilix.common.bean.yd;

import java.util.List;

public class ChargePhoneResultBean {

    /**
     * dcbh_url : https://www.baidu.com/
     */

    private String dcbh_url;
    /**
     * Null until setList is called; toString handles that case, but callers of getList must check
     * for null themselves.
     */
    private List<ChargePhoneList> list;

    public String getDcbh_url() {
        return dcbh_url;
    }

    public void setDcbh_url(String dcbh_url) {
        this.dcbh_url = dcbh_url;
    }

    public List<ChargePhoneList> getList() {
        return list;
    }

    public void setList(List<ChargePhoneList> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Prints the list size rather than its entries, with 0 for a null list; for example, three
        // entries give list=3.
        return "ChargePhoneResultBean{" +
                "dcbh_url='" + dcbh_url + '\'' +
                ", list=" + (list != null ? list.size() : 0) +
                '}';
    }

    /**
     * A static nested class; fields absent from the payload, such as icon in the sample, stay
     * null.
     */
    public static class ChargePhoneList {
        /**
         * text : 卡密说明
         * url :
         */

        private String icon;
        private String text;
        private String url;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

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
    }
}
