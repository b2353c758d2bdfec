/*
 * Mutable holder for a liveness-check reply: bizToken, returnMessage and success, each a string
 * with a getter and setter.
 */
package com.ixvaza.xtraditionpos.kernel.data.storage.bean;

//活体检测返回Bean
public final class LivingBodyBean {
    //标识本次请求的业务令牌
    private String bizToken;

    //错误信息
    private String returnMessage;

    //请求是否成功
    private String success;

    public final String getBizToken() {
        return bizToken;
    }

    public final String getReturnMessage() {
        return returnMessage;
    }

    /**
     * success is text, not a boolean, so callers compare its string value.
     */
    public final String getSuccess() {
        return success;
    }

    public final void setBizToken(String bizToken) {
        this.bizToken = bizToken;
    }

    public final void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public final void setSuccess(String success) {
        this.success = success;
    }
}
