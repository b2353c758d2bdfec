/*
 * Carries one card number string for a card information lookup. The constructor and setter store
 * it unchanged, with no length or digit check.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.request;

import java.io.Serializable;

/**
 * 获取银行卡信息请求类
 */
public final class CardBinRequest implements Serializable {

    private String screenNum;

    public CardBinRequest(String screenNum) {
        this.screenNum = screenNum;
    }

    public final String getScreenNum() {
        return this.screenNum;
    }

    public final void setScreenNum(String screenNum) {
        this.screenNum = screenNum;
    }
}
