package com.garrilix.common.bean.walk;

/**
 * A chat message in the red-packet group: text, sender name, avatar url and message type.
 */
public class HongBaoMessage1Bean {
    private String msg;
    private String name;
    private String touxiang;
    private int type;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
