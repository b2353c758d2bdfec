/*
 * Carries a two-level list. Each outer AreaList entry has a name and its own list of AreaName
 * entries, and each AreaName has only a name. Nothing is checked or copied, so any list or name
 * may be null.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.response;

import java.io.Serializable;
import java.util.List;

public final class BankAreaListResult implements Serializable {
    private List<AreaList> getDataList;

    /**
     * This nested class must stay Serializable because the outer class keeps a list of them.
     * Serializing the outer object would fail on any element that is not Serializable.
     */
    public static final class AreaList implements Serializable {
        private List<AreaName> list;
        private String name;

        public final List<AreaName> getList() {
            return this.list;
        }

        public final String getName() {
            return this.name;
        }

        public final void setList(List<AreaName> list) {
            this.list = list;
        }

        public final void setName(String name) {
            this.name = name;
        }
    }

    public static final class AreaName implements Serializable {
        private String name;

        public final String getName() {
            return this.name;
        }

        public final void setName(String name) {
            this.name = name;
        }
    }

    public final List<AreaList> getGetDataList() {
        return this.getDataList;
    }

    public final void setGetDataList(List<AreaList> getDataList) {
        this.getDataList = getDataList;
    }
}
