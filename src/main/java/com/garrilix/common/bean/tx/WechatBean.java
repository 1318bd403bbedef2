/*
 * An empty type with no fields or methods; an instance carries only its class.
 */
package com.garrilix.common.bean.tx;

public class WechatBean {
}
