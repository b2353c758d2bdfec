/*
 * Holds two text values, binding and msg, through plain accessors. Unlike most result classes
 * here, it is not Serializable.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.response;

public final class AuthFaceResult {
    private String binding;
    private String msg;

    public final String getBinding() {
        return binding;
    }

    public final String getMsg() {
        return msg;
    }

    public final void setBinding(String binding) {
        this.binding = binding;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }
}
