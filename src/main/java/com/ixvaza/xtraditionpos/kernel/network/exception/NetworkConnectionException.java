/*
 * Checked exception that carries no message and no cause.
 */
package com.ixvaza.xtraditionpos.kernel.network.exception;

/**
 * 网络连接异常
 */
public class NetworkConnectionException extends Exception {

    public NetworkConnectionException() {
        super();
    }
}
