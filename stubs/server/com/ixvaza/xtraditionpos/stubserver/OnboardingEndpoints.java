/*
 * Part of the backend stand-in (see StubServer): personal merchant onboarding, real-name authentication and the face checks.
 */
package com.ixvaza.xtraditionpos.stubserver;

class OnboardingEndpoints {

    static void register() {
    }
}
