/*
 * Tree node for a picker: each entry has a code, a name and a list of child CityBean entries, so
 * levels can nest to any depth.
 */
package com.ixvaza.xtraditionpos.uikit.widget.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public final class CityBean implements IPickerViewData {
    private String code;
    private List<CityBean> list;
    private String name;

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final List<CityBean> getList() {
        return this.list;
    }

    public final void setList(List<CityBean> list) {
        this.list = list;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * The picker reads name through IPickerViewData, and code is not shown.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
