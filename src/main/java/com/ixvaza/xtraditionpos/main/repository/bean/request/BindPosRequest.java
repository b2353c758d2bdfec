/*
 * Carries the single field sn, set once in the constructor.
 */
package com.ixvaza.xtraditionpos.main.repository.bean.request;

import java.io.Serializable;

/**
 * 绑定机具请求类
 */
public final class BindPosRequest implements Serializable {

    private String sn;

    public BindPosRequest(String sn) {
        this.sn = sn;
    }
}
