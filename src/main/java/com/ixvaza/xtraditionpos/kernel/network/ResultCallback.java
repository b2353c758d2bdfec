/*
 * Single-method callback that receives a result as an untyped Object.
 */
package com.ixvaza.xtraditionpos.kernel.network;

public interface ResultCallback {


    void onResult(Object result);


}
