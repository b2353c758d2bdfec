/*
 * The fields have getters only, so they are filled by field-based parsing; any missing from the
 * reply stay null.
 */
package com.ixvaza.xtraditionpos.main.repository.bean;

import java.io.Serializable;

/**
 * 消息
 */
public class Messages implements Serializable {

    private String title;
    private String content;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
