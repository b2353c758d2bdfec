/*
 * Pairs a province and a city as strings for an area query. The constructor takes province first
 * and city second, the reverse of the field order. The getters and setters read or replace each
 * value without checks.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.request;

import java.io.Serializable;

/**
 * 获取省市二级联动的省份市区请求类
 */
public final class AreaRequest implements Serializable {

    private String city;
    private String province;

    public AreaRequest(String province, String city) {
        this.province = province;
        this.city = city;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getProvince() {
        return this.province;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setProvince(String province) {
        this.province = province;
    }
}
