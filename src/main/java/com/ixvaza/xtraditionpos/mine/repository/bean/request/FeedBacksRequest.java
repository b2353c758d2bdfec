/*
 * Holds the content, email and phone of a feedback message as strings.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.request;

import java.io.Serializable;

/**
 * 收集用户意见请求类
 */
public final class FeedBacksRequest implements Serializable {

    private String content;
    private String email;
    private String phone;

    /**
     * Parameters come as content, email, phone, while the body assigns phone before email. The
     * assignment order has no effect, but callers must pass email second and phone third.
     */
    public FeedBacksRequest(String content, String email, String phone) {
        this.content = content;
        this.phone = phone;
        this.email = email;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }
}
