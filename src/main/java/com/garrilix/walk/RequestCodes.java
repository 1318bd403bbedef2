/*
 * Holds two integer request codes, 1 and 2, as shared constants.
 */
package com.garrilix.walk;

public class RequestCodes {

    public static final int FIRST_CODE = 1;
    public static final int SECOND_CODE = 2;

}
