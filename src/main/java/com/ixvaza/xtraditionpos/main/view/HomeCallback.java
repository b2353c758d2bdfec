/*
 * Gathers three deliveries into one listener: HomeNav items, a BannerResult and NotifyListBean
 * entries, plus a no-argument onLoadEnd; the wildcard lists also accept subtypes of each element
 * type.
 */
package com.ixvaza.xtraditionpos.main.view;

import com.ixvaza.xtraditionpos.main.repository.bean.HomeNav;
import com.ixvaza.xtraditionpos.main.repository.bean.response.BannerResult;
import com.ixvaza.xtraditionpos.uikit.widget.Headline.bean.NotifyListBean;

import java.util.List;

/**
 * 首页相关(nav, banner, notify)
 */
public interface HomeCallback {

    void onHomeNavs(List<? extends HomeNav> homeNavs);

    void onBanner(BannerResult bannerResult);

    void onNotifyList(List<? extends NotifyListBean> list);

    void onLoadEnd();
}
