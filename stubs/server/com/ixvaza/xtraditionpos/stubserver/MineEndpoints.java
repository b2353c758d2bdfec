/*
 * Part of the backend stand-in (see StubServer): messages, the merchant's rates and feedback.
 */
package com.ixvaza.xtraditionpos.stubserver;

class MineEndpoints {

    static void register() {
    }
}
