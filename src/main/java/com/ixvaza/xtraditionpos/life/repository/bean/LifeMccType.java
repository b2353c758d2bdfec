/*
 * Serializable bean wrapping a single fineClass string, the same field LifeMenu carries alongside
 * a url.
 */
package com.ixvaza.xtraditionpos.life.repository.bean;

import java.io.Serializable;

public final class LifeMccType implements Serializable {

    private String fineClass;

    public final String getFineClass() {
        return fineClass;
    }

    public final void setFineClass(String fineClass) {
        this.fineClass = fineClass;
    }
}
