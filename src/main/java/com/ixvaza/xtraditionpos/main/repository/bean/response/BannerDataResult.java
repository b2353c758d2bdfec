/*
 * Carries one list of NotifyListBean items. setGetDataList writes the same field that
 * getNotifyList reads, so the getter and setter names do not pair up.
 */
package com.ixvaza.xtraditionpos.main.repository.bean.response;

import com.ixvaza.xtraditionpos.uikit.widget.Headline.bean.NotifyListBean;

import java.io.Serializable;
import java.util.List;

public class BannerDataResult implements Serializable {

    private List<NotifyListBean> getNotifyList;

    public List<NotifyListBean> getNotifyList() {
        return getNotifyList;
    }

    public void setGetDataList(List<NotifyListBean> list) {
        this.getNotifyList = list;
    }
}
