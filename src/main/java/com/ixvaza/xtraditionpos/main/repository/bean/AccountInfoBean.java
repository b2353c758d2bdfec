/*
 * Holds one string, showScreennum, with package-private field access; unlike most beans here, it
 * does not implement Serializable.
 */
package com.ixvaza.xtraditionpos.main.repository.bean;

public class AccountInfoBean {

    String showScreennum;

    public String getShowScreennum() {
        return showScreennum;
    }

    public void setShowScreennum(String showScreennum) {
        this.showScreennum = showScreennum;
    }
}
