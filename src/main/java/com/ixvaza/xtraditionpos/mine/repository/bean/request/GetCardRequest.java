/*
 * Carries one Integer type value for a card query.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class GetCardRequest implements Serializable {

    /**
     * Gson writes and reads this field under the JSON key rzType instead of type.
     */
    @SerializedName("rzType")
    private Integer type;

    public GetCardRequest(Integer type) {
        this.type = type;
    }

    public final Integer getType() {
        return this.type;
    }

    public final void setType(Integer type) {
        this.type = type;
    }
}
