/*
 * Listener with two separate methods: one receives the whole LifeMenu list, the other a single
 * LifeListChild.
 */
package com.ixvaza.xtraditionpos.life.callback;

import com.ixvaza.xtraditionpos.life.repository.bean.LifeListChild;
import com.ixvaza.xtraditionpos.life.repository.bean.LifeMenu;

import java.util.List;

public interface LifeMenuCallback {

    void onMenusLoaded(List<LifeMenu> menus);

    void onListChildLoaded(LifeListChild listChild);
}
