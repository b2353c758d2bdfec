/*
 * Holds one machine number string. It is null until setMachineNum is called, since there is no
 * declared constructor.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.request;

public final class PosTypeRequest {

    private String machineNum;

    public final String getMachineNum() {
        return this.machineNum;
    }

    public final void setMachineNum(String machineNum) {
        this.machineNum = machineNum;
    }
}
