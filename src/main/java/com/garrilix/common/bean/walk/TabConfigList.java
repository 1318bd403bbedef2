/*
 * Holds a list of TabBean that is stored and returned by reference, never copied.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

public class TabConfigList {

    public List<TabBean> getList() {
        return list;
    }

    public void setList(List<TabBean> list) {
        this.list = list;
    }

    private List<TabBean> list;
}
