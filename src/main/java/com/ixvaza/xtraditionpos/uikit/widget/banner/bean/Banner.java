/*
 * Serializable banner entry holding an image URL or a drawable resource id, plus a title and
 * hrelUrl, each with a plain getter and setter.
 */
package com.ixvaza.xtraditionpos.uikit.widget.banner.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Banner implements Serializable{
    /**
     * Gson fills images from the JSON key url.
     */
    @SerializedName("url")
    private String images;

    private String title;
    private String hrelUrl;
    private int resourcesId;

    public Banner(){}
    /**
     * Each one-argument constructor fills one image source and leaves the other at null or 0, and
     * BannerImageHolder uses the resource id only when images is empty.
     */
    public Banner(int resourcesId) {
        this.resourcesId = resourcesId;
    }
    public Banner(String url) {
        this.images = url;
    }


    public String getHrelUrl() {
        return hrelUrl;
    }

    public String getImages() {
        return images;
    }

    public int getResourcesId() {
        return resourcesId;
    }

    public String getTitle() {
        return title;
    }

    public void setHrelUrl(String hrelUrl) {
        this.hrelUrl = hrelUrl;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setResourcesId(int resourcesId) {
        this.resourcesId = resourcesId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
