/*
 * Listener whose single method is handed a list of LifeMccDetailBean objects from the
 * businessmanager package.
 */
package com.ixvaza.xtraditionpos.life.callback;

import com.ixvaza.xtraditionpos.businessmanager.repository.bean.LifeMccDetailBean;

import java.util.List;

public interface LifeMccDetailCallback {
    void onMccDetailsLoaded(List<LifeMccDetailBean> mccDetailBeanList);
}
