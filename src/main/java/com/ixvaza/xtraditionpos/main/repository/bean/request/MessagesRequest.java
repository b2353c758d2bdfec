/*
 * Holds a page number and a message type, both set once in the constructor, with no accessors.
 */
package com.ixvaza.xtraditionpos.main.repository.bean.request;

import java.io.Serializable;

/**
 * 消息列表请求类
 */
public final class MessagesRequest implements Serializable {

    private int pageNo;
    private int type;

    public MessagesRequest(int pageNo, int type) {
        this.pageNo = pageNo;
        this.type = type;
    }
}
