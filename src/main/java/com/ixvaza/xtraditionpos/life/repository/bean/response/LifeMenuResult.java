/*
 * Pairs a list of LifeMenu entries with a single LifeListChild. The two fields are set and read
 * independently, so either may be null while the other is filled.
 */
package com.ixvaza.xtraditionpos.life.repository.bean.response;

import com.ixvaza.xtraditionpos.life.repository.bean.LifeListChild;
import com.ixvaza.xtraditionpos.life.repository.bean.LifeMenu;

import java.io.Serializable;
import java.util.List;

public final class LifeMenuResult implements Serializable {

    private List<LifeMenu> getDataList;

    /**
     * This is a single LifeListChild, the same element type that LifeListResult holds as a list.
     */
    private LifeListChild lifeCircle;

    public final List<LifeMenu> getGetDataList() {
        return this.getDataList;
    }

    public final LifeListChild getLifeCircle() {
        return this.lifeCircle;
    }

    public final void setGetDataList(List<LifeMenu> list) {
        this.getDataList = list;
    }

    public final void setLifeCircle(LifeListChild lifeCircle) {
        this.lifeCircle = lifeCircle;
    }


}
