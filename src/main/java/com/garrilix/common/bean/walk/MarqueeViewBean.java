/*
 * Read-only list item with a title, an icon url and a link, all plain strings.
 */
package com.garrilix.common.bean.walk;

public class MarqueeViewBean {
    private String title;
    private String icon_url;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getLink() {
        return link;
    }
}
