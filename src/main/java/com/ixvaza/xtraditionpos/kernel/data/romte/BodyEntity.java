/*
 * Holds one text field, null until it is set or filled by parsing.
 */
package com.ixvaza.xtraditionpos.kernel.data.romte;

/**
 * 加密的请求/响应体: {"data": encrypted text}.
 */
public class BodyEntity {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
