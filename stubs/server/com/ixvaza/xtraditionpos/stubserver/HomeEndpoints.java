/*
 * Part of the backend stand-in (see StubServer): the update check and download, the home page's banners, notices and totals, the area sign-in.
 */
package com.ixvaza.xtraditionpos.stubserver;

class HomeEndpoints {

    static void register() {
    }
}
