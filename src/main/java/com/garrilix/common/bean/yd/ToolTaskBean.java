/*
 * Describes one tool task row by an int icon resource id, a title and a description, all set in
 * the constructor and changeable through setters.
 */
package com.garrilix.common.bean.yd;

public class ToolTaskBean {
    
    /**
     * Stores its arguments as given with no checks, so null strings are kept as null; no other
     * constructor is declared, so every instance is built with all three values.
     */
    public ToolTaskBean(int iconRes, String content, String des) {
        this.iconRes = iconRes;
        this.content = content;
        this.des = des;
    }

    /**
     * 图标资源Id
     */
    private int iconRes;
    
    /**
     * 标题
     */
    private String content;
    
    /**
     * 描述
     */
    private String des;

    public String getContent() {
        return content;
    }

    public String getDes() {
        return des;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
