/*
 * Serializable wrapper around a CityBean list; nothing in the class assigns getDataList, so it
 * stays null unless filled reflectively.
 */
package com.ixvaza.xtraditionpos.kernel.data.storage.bean;

import com.ixvaza.xtraditionpos.uikit.widget.bean.CityBean;

import java.io.Serializable;
import java.util.List;

public final class CityResult implements Serializable {

    private List<CityBean> getDataList;

    public final List<CityBean> getGetDataList() {
        return getDataList;
    }
}
