/*
 * Gathers account info, merchant info, a transaction, a user, an int rzCard and an upPwd string
 * into one Serializable object. It has only plain getters and setters. The class is not final, so
 * subclasses can override any accessor.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.response;

import com.ixvaza.xtraditionpos.kernel.data.storage.bean.User;
import com.ixvaza.xtraditionpos.main.repository.bean.AccountInfoBean;
import com.ixvaza.xtraditionpos.main.repository.bean.Transaction;
import com.ixvaza.xtraditionpos.mine.repository.bean.MerchantInfo;

import java.io.Serializable;

public class LoginResult implements Serializable{

    private AccountInfoBean accountInfo;
    private MerchantInfo merchantInfo;
    /**
     * This is a primitive int, so it reads 0 when never set and can never be null, unlike every
     * other field in this class.
     */
    private int rzCard;
    private Transaction transaction;
    private String upPwd;
    private User userInfo;

    public AccountInfoBean getAccountInfo() {
        return this.accountInfo;
    }

    public MerchantInfo getMerchantInfo() {
        return this.merchantInfo;
    }

    public int getRzCard() {
        return this.rzCard;
    }

    public Transaction getTransaction() {
        return this.transaction;
    }

    public String getUpPwd() {
        return this.upPwd;
    }

    /**
     * The accessor property is named user while the backing field is userInfo. A field-based
     * mapper and an accessor-based mapper will therefore see different names for the same value.
     */
    public User getUser() {
        return this.userInfo;
    }

    public void setAccountInfo(AccountInfoBean accountInfoBean) {
        this.accountInfo = accountInfoBean;
    }

    public void setMerchantInfo(MerchantInfo merchantInfo) {
        this.merchantInfo = merchantInfo;
    }

    public void setRzCard(int rzCard) {
        this.rzCard = rzCard;
    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

    public void setUpPwd(String upPwd) {
        this.upPwd = upPwd;
    }

    public void setUser(User user) {
        this.userInfo = user;
    }
}
