/*
 * Holds one list of LifeListChild items. The getter returns the stored reference itself, so
 * changes a caller makes to that list show through this object.
 */
package com.ixvaza.xtraditionpos.life.repository.bean.response;

import com.ixvaza.xtraditionpos.life.repository.bean.LifeListChild;

import java.io.Serializable;
import java.util.List;

public final class LifeListResult implements Serializable {

    private List<LifeListChild> getDataList;

    public final List<LifeListChild> getGetDataList() {
        return this.getDataList;
    }

    public final void setGetDataList(List<LifeListChild> list) {
        this.getDataList = list;
    }


}
