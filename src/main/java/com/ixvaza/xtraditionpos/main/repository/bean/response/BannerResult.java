/*
 * Holds two separate Banner lists, getDataList and getGgList, each with its own getter and setter.
 * Setting one never touches the other, and either stays null until it is set.
 */
package com.ixvaza.xtraditionpos.main.repository.bean.response;

import com.ixvaza.xtraditionpos.uikit.widget.banner.bean.Banner;

import java.io.Serializable;
import java.util.List;

public class BannerResult implements Serializable {

    private List<Banner> getDataList;

    private List<Banner> getGgList;

    public List<Banner> getGetDataList() {
        return getDataList;
    }

    public List<Banner> getGetGgList() {
        return getGgList;
    }

    public void setGetDataList(List<Banner> list) {
        this.getDataList = list;
    }

    public void setGetGgList(List<Banner> list) {
        this.getGgList = list;
    }
}
