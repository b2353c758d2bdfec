/*
 * Read-only serializable notice whose title, content and creation time are strings; with no
 * setters, only deserialization or reflection can fill them.
 */
package com.ixvaza.xtraditionpos.uikit.widget.Headline.bean;

import java.io.Serializable;

/**
 * One notice of the home page headline.
 */
public class NotifyListBean implements Serializable {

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
