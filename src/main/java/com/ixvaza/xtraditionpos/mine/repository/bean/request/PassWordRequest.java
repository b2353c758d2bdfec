/*
 * Holds a verification code, the new and old passwords, a phone number and pwd as strings for
 * password changes. There is only the default constructor, so every field starts null and is
 * filled by setters.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 更新密码请求类
 */
public class PassWordRequest implements Serializable {

    private String code;//验证码
    private String newPwd;//新密码
    private String password;//原密码
    /**
     * Gson maps this field to the JSON key userName, so the phone number is written under that
     * name.
     */
    @SerializedName("userName")
    private String phone;//手机号
    private String pwd;//密码

    public String getCode() {
        return code;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
