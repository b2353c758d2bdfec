package com.ixvaza.xtraditionpos.common.bean;

/**
 * 推送附加信息 (the push EXTRA JSON). A null type means a notice to show in the details screen.
 */
public final class InformBean {

    private String type;
    private String title;
    private String msg;
    private String updateTime;

    public final String getType() {
        return type;
    }

    public final String getTitle() {
        return title;
    }

    public final String getMsg() {
        return msg;
    }

    public final String getUpdateTime() {
        return updateTime;
    }
}
