/*
 * Part of the backend stand-in (see StubServer): settlement cards, business binding and query, member opening, life circle.
 */
package com.ixvaza.xtraditionpos.stubserver;

class SettlementEndpoints {

    static void register() {
    }
}
