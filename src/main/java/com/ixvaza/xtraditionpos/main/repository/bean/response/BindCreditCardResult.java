/*
 * Holds one resultData string; unlike most response beans here, the class is not Serializable.
 */
package com.ixvaza.xtraditionpos.main.repository.bean.response;

public final class BindCreditCardResult {

    private String resultData;

    public final String getResultData() {
        return this.resultData;
    }

    public final void setResultData(String resultData) {
        this.resultData = resultData;
    }

}
