/*
 * Holds two independent lists, mccList and mccMainList, of the same LifeMccType element. Each list
 * has its own getter and setter, and setting one leaves the other unchanged.
 */
package com.ixvaza.xtraditionpos.life.repository.bean.response;

import com.ixvaza.xtraditionpos.life.repository.bean.LifeMccType;

import java.io.Serializable;
import java.util.List;

public final class LifeMccTypeResult implements Serializable {

    private List<LifeMccType> mccList;

    /**
     * This list is separate from mccList even though the element type matches, so a reader must
     * not assume it mirrors mccList.
     */
    private List<LifeMccType> mccMainList;

    public final List<LifeMccType> getMccList() {
        return this.mccList;
    }

    public final List<LifeMccType> getMccMainList() {
        return this.mccMainList;
    }

    public final void setMccList(List<LifeMccType> list) {
        this.mccList = list;
    }

    public final void setMccMainList(List<LifeMccType> list) {
        this.mccMainList = list;
    }


}
