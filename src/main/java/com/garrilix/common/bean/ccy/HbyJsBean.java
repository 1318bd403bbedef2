/*
 * Holds one msgType string with no setter or constructor, so only reflection fills it.
 */
package com.garrilix.common.bean.ccy;

public class HbyJsBean {
    private String msgType;

    public String getMsgType() {
        return msgType;
    }
}
