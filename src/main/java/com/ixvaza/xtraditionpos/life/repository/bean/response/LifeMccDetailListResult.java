/*
 * Carries one list of LifeMccDetailBean records from the businessmanager package. The setter
 * stores the given reference without copying it, and the field stays null until it is set.
 */
package com.ixvaza.xtraditionpos.life.repository.bean.response;

import com.ixvaza.xtraditionpos.businessmanager.repository.bean.LifeMccDetailBean;

import java.io.Serializable;
import java.util.List;

public final class LifeMccDetailListResult implements Serializable {

    private List<LifeMccDetailBean> mccMainList;

    public final List<LifeMccDetailBean> getMccMainList() {
        return this.mccMainList;
    }

    public final void setMccMainList(List<LifeMccDetailBean> list) {
        this.mccMainList = list;
    }

}
