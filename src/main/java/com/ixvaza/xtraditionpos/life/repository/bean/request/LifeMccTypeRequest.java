/*
 * Serializable request pairing belongNum with mccName, passed to LifeRepository.fetchMccDetails.
 */
package com.ixvaza.xtraditionpos.life.repository.bean.request;

import java.io.Serializable;

public final class LifeMccTypeRequest implements Serializable {
    private String belongNum;
    private String mccName;

    public final String getBelongNum() {
        return this.belongNum;
    }

    public final String getMccName() {
        return this.mccName;
    }

    public final void setBelongNum(String belongNum) {
        this.belongNum = belongNum;
    }

    public final void setMccName(String mccName) {
        this.mccName = mccName;
    }

    /**
     * Both arguments are Strings, so swapping them still compiles; belongNum must come first.
     */
    public LifeMccTypeRequest(String belongNum, String mccName) {
        this.belongNum = belongNum;
        this.mccName = mccName;
    }
}
