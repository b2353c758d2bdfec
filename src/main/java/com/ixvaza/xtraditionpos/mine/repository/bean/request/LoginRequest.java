/*
 * Serializable login payload with phone and password fields; it offers no getters, and both fields
 * stay null until set.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.request;

import java.io.Serializable;

/**
 * 登录请求类
 */
public final class LoginRequest implements Serializable {

    private String phone;//手机号
    private String pwd;//密码

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
