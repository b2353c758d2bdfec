/*
 * The result type of DeviceRepository.bindPos and DeviceModel.bindPos, carrying the bindingCard
 * and sn strings. Unlike DevicesListResult, it is not Serializable.
 */
package com.ixvaza.xtraditionpos.main.repository.bean.response;

public final class BindPosResult {

    private String bindingCard;

    private String sn;

    public final String getBindingCard() {
        return this.bindingCard;
    }

    public final String getSn() {
        return this.sn;
    }

    public final void setBindingCard(String bindingCard) {
        this.bindingCard = bindingCard;
    }

    public final void setSn(String sn) {
        this.sn = sn;
    }

}
