/*
 * Empty marker class with no fields; only its type carries information.
 */
package com.garrilix.common.bean.walk;

public class HomeSignTask {
}
