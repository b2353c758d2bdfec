/*
 * Three-level picker data: a named top item holds SubItemBean entries, and each of those holds a
 * name and a list of plain strings.
 */
package com.ixvaza.xtraditionpos.uikit.widget.bean;

import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PickerItemBean implements IPickerViewData {
    private String name;
    /**
     * Gson reads the JSON key city into datas.
     */
    @SerializedName("city")
    private List<SubItemBean> datas;

    public List<SubItemBean> getDatas() {
        return datas;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public void setDatas(List<SubItemBean> datas) {
        this.datas = datas;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class SubItemBean {
        private String name;
        /**
         * Here the JSON key area fills datas, the leaf list of strings.
         */
        @SerializedName("area")
        private List<String> datas;

        /**
         * The no-arg constructor allows reflective creation such as Gson's, while the other
         * constructor fills both fields directly.
         */
        public SubItemBean() {
        }

        public SubItemBean(String name, List<String> datas) {
            this.name = name;
            this.datas = datas;
        }
        public List<String> getDatas() {
            return datas;
        }

        public String getName() {
            return name;
        }

        public void setDatas(List<String> datas) {
            this.datas = datas;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
