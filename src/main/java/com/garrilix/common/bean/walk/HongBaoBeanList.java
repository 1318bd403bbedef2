/*
 * Read-only wrapper around a list of HongBaoBean messages, which is null when never filled.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

public class HongBaoBeanList {
    private List<HongBaoBean> list;

    public List<HongBaoBean> getList() {
        return list;
    }
}
