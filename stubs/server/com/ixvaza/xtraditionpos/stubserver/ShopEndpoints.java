/*
 * Part of the backend stand-in (see StubServer): shop onboarding, the industry (MCC) codes, small/micro merchant signing, WeChat and Alipay merchants.
 */
package com.ixvaza.xtraditionpos.stubserver;

class ShopEndpoints {

    static void register() {
    }
}
