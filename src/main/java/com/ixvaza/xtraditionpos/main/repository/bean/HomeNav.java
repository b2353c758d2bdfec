/*
 * Describes a navigation entry built from an int resource id and a name. images is not set by the
 * constructor and stays null until setImages is called.
 */
package com.ixvaza.xtraditionpos.main.repository.bean;

import java.io.Serializable;

public class HomeNav implements Serializable {

    private int resourcesId;
    private String name;
    private String images;

    /**
     * There is no no-argument constructor, so every instance created in code must supply both the
     * resource id and the name.
     */
    public HomeNav(int resourcesId, String name) {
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
