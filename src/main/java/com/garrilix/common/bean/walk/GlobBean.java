/*
 * Read-only wrapper whose nested ListBean holds one int gold, which is 0 if unset.
 */
package com.garrilix.common.bean.walk;

public class GlobBean {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private int gold;

        public int getGold() {
            return gold;
        }
    }

}
