/*
 * Serializable registration payload of three strings: phone, password and verification code, each
 * with a plain getter and setter. Any field that is never set stays null.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.request;

import java.io.Serializable;

/**
 * 注册请求类
 */
public final class RegisterRequest implements Serializable {

    private String phone;//手机号
    private String pwd;//密码
    private String code;//验证码

    public final String getPhone() {
        return this.phone;
    }

    public final String getPwd() {
        return this.pwd;
    }

    public final String getCode() {
        return this.code;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public final void setCode(String code) {
        this.code = code;
    }
}
