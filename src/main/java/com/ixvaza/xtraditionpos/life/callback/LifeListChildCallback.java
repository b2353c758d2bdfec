/*
 * Listener whose one method is handed a list of LifeListChild items.
 */
package com.ixvaza.xtraditionpos.life.callback;

import com.ixvaza.xtraditionpos.life.repository.bean.LifeListChild;

import java.util.List;

public interface LifeListChildCallback {

    void onListChildrenLoaded(List<LifeListChild> list);

}
