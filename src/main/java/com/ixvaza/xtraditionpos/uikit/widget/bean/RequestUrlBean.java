/*
 * Read-only holder of one url string, with no setter.
 */
package com.ixvaza.xtraditionpos.uikit.widget.bean;

/**
 * Reply of /basics/getReqUrl.do.
 */
public class RequestUrlBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
