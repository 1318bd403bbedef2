package com.garrilix.common.bean.walk;

/**
 * WeChat bind result: the auth code and the position string the bind was started with.
 */
public class BindWXEvent {
    private String code;
    private String position;

    public BindWXEvent(String code, String position) {
        this.code = code;
        this.position = position;
    }

    public String getCode() {
        return code;
    }

    public String getPosition() {
        return position;
    }
}
