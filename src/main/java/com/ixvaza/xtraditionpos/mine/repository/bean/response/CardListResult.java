/*
 * Pairs a list of CardList with a separate nature string. The two fields are set independently, so
 * either may be null while the other is present.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.response;

import com.ixvaza.xtraditionpos.mine.repository.bean.CardList;

import java.io.Serializable;
import java.util.List;

public final class CardListResult implements Serializable {
    private List<CardList> getDataList;
    private String nature;

    public final List<CardList> getGetDataList() {
        return this.getDataList;
    }

    public final String getNature() {
        return this.nature;
    }

    public final void setGetDataList(List<CardList> getDataList) {
        this.getDataList = getDataList;
    }

    public final void setNature(String nature) {
        this.nature = nature;
    }
}
