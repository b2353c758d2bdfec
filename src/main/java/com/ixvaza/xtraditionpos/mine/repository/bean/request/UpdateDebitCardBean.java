/*
 * Holds one debit card number string, which is null until setScreenNum is called.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.request;

import com.google.gson.annotations.SerializedName;

public class UpdateDebitCardBean {

    /**
     * The JSON key matches the field name, and this annotation keeps the Gson key screenNum even
     * if the field is renamed.
     */
    @SerializedName("screenNum")
    private String screenNum;//储蓄卡号

    public String getScreenNum() {
        return screenNum;
    }

    public void setScreenNum(String screenNum) {
        this.screenNum = screenNum;
    }
}
