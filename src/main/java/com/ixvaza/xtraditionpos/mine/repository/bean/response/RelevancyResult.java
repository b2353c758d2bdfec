/*
 * Holds a status string and a userNum string with plain accessors. The class is not Serializable,
 * so it cannot go through Java object serialization.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.response;

public final class RelevancyResult {
    private String status;
    private String userNum;

    public final String getStatus() {
        return this.status;
    }

    public final String getUserNum() {
        return this.userNum;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setUserNum(String userNum) {
        this.userNum = userNum;
    }
}
