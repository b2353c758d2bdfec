/*
 * Holds a user type and a user number as strings for switching accounts.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.request;

import java.io.Serializable;

/**
 * 切换账户请求类
 */
public final class SwitchAccountRequest implements Serializable {

    private String userNum;
    private String userType;

    /**
     * Takes userType first and userNum second. Both are Strings, so reversing them compiles but
     * stores each in the other's field.
     */
    public SwitchAccountRequest(String userType, String userNum) {

        this.userType = userType;
        this.userNum = userNum;//商户或者服务商编号
    }

    public final String getUserNum() {
        return this.userNum;
    }

    public final String getUserType() {
        return this.userType;
    }

    public final void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public final void setUserType(String userType) {
        this.userType = userType;
    }
}
