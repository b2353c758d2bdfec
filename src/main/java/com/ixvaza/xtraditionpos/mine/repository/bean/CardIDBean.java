/*
 * Serializable holder of a single card id string; the id stays null until setId is called.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean;

import java.io.Serializable;

/**
 * 银行卡id请求类
 */
public final class CardIDBean implements Serializable {

    private String id;

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }
}
