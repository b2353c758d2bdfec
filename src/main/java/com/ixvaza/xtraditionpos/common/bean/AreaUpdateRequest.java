/*
 * Request body holding one area string, set through setArea.
 */
package com.ixvaza.xtraditionpos.common.bean;

/**
 * 更新位置信息请求: area is "province,city,district".
 */
public final class AreaUpdateRequest {

    private String area;

    public final void setArea(String area) {
        this.area = area;
    }
}
