/*
 * Wraps a nullable Integer status, which is null after the no-argument constructor. Its simple
 * name matches java.util.Optional, so a file that uses both must fully qualify one of them.
 */
package com.ixvaza.xtraditionpos.main.repository.bean;

import java.io.Serializable;

public final class Optional  implements Serializable {

    private Integer status;

    public Optional() {    }

    public Optional(Integer status) {
        this.status = status;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

}
