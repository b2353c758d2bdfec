/*
 * Serializable SMS-code request made of a phone string and an int type code, with plain getters
 * and setters.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.request;

import java.io.Serializable;

/**
 * 发送短信验证码请求类
 */
public final class SendSMSRequest implements Serializable {

    private String phone;//手机号
    /**
     * Holds 0 until setType is called, which is none of the listed codes.
     */
    private int type;//1 注册, 2 找回密码, 3 绑定信用卡

    public final String getPhone() {
        return this.phone;
    }

    public final int getType() {
        return this.type;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
