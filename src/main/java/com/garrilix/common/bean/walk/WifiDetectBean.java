/*
 * Empty class with no fields or methods; only its type carries information.
 */
package com.garrilix.common.bean.walk;

public class WifiDetectBean {
}
