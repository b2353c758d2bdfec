/*
 * Serializable bean pairing a fineClass string with a url string.
 */
package com.ixvaza.xtraditionpos.life.repository.bean;

import java.io.Serializable;

public final class LifeMenu implements Serializable {

    /**
     * fineClass matches the field of the same name in LifeMccType and LifeListRequest.
     */
    private String fineClass;
    private String url;

    public final String getFineClass() {
        return fineClass;
    }

    public final String getUrl() {
        return url;
    }

    public final void setFineClass(String fineClass) {
        this.fineClass = fineClass;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
