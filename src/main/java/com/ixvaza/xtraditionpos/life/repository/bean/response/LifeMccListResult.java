/*
 * Holds one list of LifeMccList entries. Nothing fills it here, so it reads null until setMccList
 * is called or a deserializer fills the field.
 */
package com.ixvaza.xtraditionpos.life.repository.bean.response;

import com.ixvaza.xtraditionpos.life.repository.bean.LifeMccList;

import java.io.Serializable;
import java.util.List;

public final class LifeMccListResult implements Serializable {

    private List<LifeMccList> mccList;

    public final List<LifeMccList> getMccList() {
        return this.mccList;
    }

    public final void setMccList(List<LifeMccList> list) {
        this.mccList = list;
    }

}
