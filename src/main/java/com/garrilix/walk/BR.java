package com.garrilix.walk;

/**
 * Ids of the data-binding layout variables, as the data-binding compiler numbers them
 * (DataBinderMapperImpl.InnerBrLookup names the same ids).
 */
public class BR {
    public static final int _all = 0;
    public static final int controller = 1;
    public static final int seeVideo = 2;
}
