/*
 * Groups a key and a name with a list of ListChild entries. getList returns the stored list
 * itself, so changes made through it affect this object, and it is null until setList runs.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean;

import java.io.Serializable;
import java.util.List;

public class Container implements Serializable {

    private String key;
    private String name;
    private List<ListChild> list;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public List<ListChild> getList() {
        return list;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setList(List<ListChild> list) {
        this.list = list;
    }
}
