/*
 * Holds a title, a content string and the boolean is_hige, all through plain accessors.
 */
package com.garrilix.common.bean;

public class ExitAppTipsBean {

    private String content;
    private boolean is_hige;
    private String title;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The getter adds its is prefix to the field name, giving isIs_hige; is_hige starts false.
     */
    public boolean isIs_hige() {
        return is_hige;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIs_hige(boolean is_hige) {
        this.is_hige = is_hige;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
