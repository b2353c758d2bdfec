/*
 * Mutable holder for a liveness verification reply: a success string, an error code and an error
 * message.
 */
package com.ixvaza.xtraditionpos.kernel.data.storage.bean;

//活体验证结果Bean
public final class LivingVerifyBean {

    //验证结果
    private String success;

    //验证结果错误码
    private String returnCode;

    //验证结果错误信息
    private String returnMessage;

    public final String getReturnCode() {
        return returnCode;
    }

    public final String getReturnMessage() {
        return returnMessage;
    }

    /**
     * success stays a String; no boolean conversion happens here.
     */
    public final String getSuccess() {
        return success;
    }

    public final void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public final void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public final void setSuccess(String success) {
        this.success = success;
    }
}
