/*
 * Part of the backend stand-in (see StubServer): trades, devices and card authentication.
 */
package com.ixvaza.xtraditionpos.stubserver;

class TradeEndpoints {

    static void register() {
    }
}
