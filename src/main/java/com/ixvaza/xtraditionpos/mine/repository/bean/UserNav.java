/*
 * Pairs an int resource id with a name, with an optional images string on the side.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean;

import java.io.Serializable;

public class UserNav implements Serializable {
    private int resourcesId;
    private String name;
    private String images;
    /**
     * The constructor sets only resourcesId and name, so images stays null until setImages is
     * called.
     */
    public UserNav(int resourcesId, String name) {
        this.resourcesId = resourcesId;
        this.name = name;
    }
    public String getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public int getResourcesId() {
        return resourcesId;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResourcesId(int resourcesId) {
        this.resourcesId = resourcesId;
    }
}
