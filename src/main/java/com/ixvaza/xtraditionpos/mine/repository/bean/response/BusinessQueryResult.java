/*
 * Wraps a list of BusinessQuery. Unlike most neighbouring classes, neither the class nor its
 * accessors are final, so a subclass can override them.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.response;

import com.ixvaza.xtraditionpos.mine.repository.bean.BusinessQuery;

import java.io.Serializable;
import java.util.List;

public class BusinessQueryResult implements Serializable {
    private List<BusinessQuery> getDataList;

    public List<BusinessQuery> getGetDataList() {
        return this.getDataList;
    }

    public void setGetDataList(List<BusinessQuery> getDataList) {
        this.getDataList = getDataList;
    }
}
