/*
 * Groups a task_name string with a list of HomeMainAppTaskInfo entries; HomeMainUserDataBean holds
 * one as use_app_list, and the list is null until set.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

public class HomeMainAppInfo {

    private String task_name;
    private List<HomeMainAppTaskInfo> list;

    public List<HomeMainAppTaskInfo> getList() {
        return list;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setList(List<HomeMainAppTaskInfo> list) {
        this.list = list;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }
}
