/*
 * Wraps a list of SwitchAccount. Neither the class nor its accessors are final, and the getter
 * returns the stored list itself, which is null until set.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.response;

import com.ixvaza.xtraditionpos.mine.repository.bean.SwitchAccount;

import java.io.Serializable;
import java.util.List;

public class SwitchAccountResult implements Serializable {
    private List<SwitchAccount> getDataList;

    public List<SwitchAccount> getGetDataList() {
        return this.getDataList;
    }

    public void setGetDataList(List<SwitchAccount> getDataList) {
        this.getDataList = getDataList;
    }
}
