package com.ixvaza.xtraditionpos.main.repository.bean.request;

import java.io.Serializable;

/**
 * 消息列表请求类
 */
public final class MessagesRequest implements Serializable {

    private int pageNo;

    public MessagesRequest(int pageNo) {
        this.pageNo = pageNo;
    }
}
