/*
 * Carries a server or local failure through an Observable's error path, holding the BaseResult
 * whose code can be compared with the constants here.
 */
package com.ixvaza.xtraditionpos.kernel.network;

import com.ixvaza.xtraditionpos.kernel.data.romte.BaseResult;

public class ResponseException extends Throwable {

    public static final int STATUS_SYSTEM_EXCEPTION = -1;
    public static final int STATUS_REQUEST_PARAM_FAIL = -2;
    public static final int STATUS_USERORPWD_FAIL = -3;
    public static final int STATUS_SEND_SMS_OFTEN = 5000;
    /**
     * These two values repeat the system and request-param codes, so a code alone cannot tell
     * those pairs apart.
     */
    public static final int STATUS_VERITY_EXCEPTION = -1;
    public static final int STATUS_VERITY_FAIL = -2;
    public static final int STATUS_CODE_SUCCESS = 200;
    public static final int STATUS_DECRYPT_FAIL = -998;
    public static final int STATUS_ILLEGAL_REQUEST = -999;
    public BaseResult baseResult;

    public ResponseException(BaseResult baseResult) {
        this.baseResult = baseResult;
    }

}
