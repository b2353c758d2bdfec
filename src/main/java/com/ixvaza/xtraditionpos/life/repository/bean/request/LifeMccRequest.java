/*
 * Serializable request with mccName and type strings and only the implicit no-argument
 * constructor, so both stay null until their setters are called.
 */
package com.ixvaza.xtraditionpos.life.repository.bean.request;

import java.io.Serializable;

public final class LifeMccRequest implements Serializable {
    private String mccName;
    private String type;

    public final String getMccName() {
        return this.mccName;
    }

    public final String getType() {
        return this.type;
    }

    public final void setMccName(String mccName) {
        this.mccName = mccName;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
