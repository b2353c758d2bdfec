package com.ixvaza.xtraditionpos.kernel.data.romte;

/**
 * 服务端返回的解密后的公共结构: code, msg, and resultData (a JSON string, or empty when the reply
 * fields stand at the top level).
 */
public class BaseResult {

    private int code;
    private String msg;
    private String resultData;

    public BaseResult() {
    }

    public BaseResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getResultData() {
        return resultData;
    }
}
