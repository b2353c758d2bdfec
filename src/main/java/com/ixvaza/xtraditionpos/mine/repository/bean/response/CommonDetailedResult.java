/*
 * Has the same shape as BusinessInfoResult, a single list of Container, but is its own type. The
 * getter returns the stored list itself, or null.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.response;

import com.ixvaza.xtraditionpos.mine.repository.bean.Container;

import java.io.Serializable;
import java.util.List;

public final class CommonDetailedResult implements Serializable {
    private List<Container> getDataList;

    public final List<Container> getGetDataList() {
        return this.getDataList;
    }

    public final void setGetDataList(List<Container> getDataList) {
        this.getDataList = getDataList;
    }
}
