/*
 * Listener whose single method receives a list of LifeMccType entries.
 */
package com.ixvaza.xtraditionpos.life.callback;

import com.ixvaza.xtraditionpos.life.repository.bean.LifeMccType;

import java.util.List;

public interface LifeMccTypeCallback {
    void onMccTypesLoaded(List<LifeMccType> list);
}
