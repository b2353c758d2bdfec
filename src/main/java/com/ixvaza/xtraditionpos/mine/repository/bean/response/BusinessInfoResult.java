/*
 * Wraps one list of Container, the same element type that CommonDetailedResult holds. The field is
 * null until set, and the getter returns it without copying.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.response;

import com.ixvaza.xtraditionpos.mine.repository.bean.Container;

import java.io.Serializable;
import java.util.List;

public final class BusinessInfoResult implements Serializable {
    private List<Container> getDataList;

    public final List<Container> getGetDataList() {
        return this.getDataList;
    }

    public final void setGetDataList(List<Container> getDataList) {
        this.getDataList = getDataList;
    }
}
