package com.ixvaza.xtraditionpos.component.common;

/**
 * The server environment in use and its base URL. DEV and TEST are this machine: the address comes
 * from the system property {@link #DEV_URL_PROPERTY}, which the stand-in server sets when it starts.
 * PRODUCT is the product host.
 */
public class NetConfig {

    public static final String DEV_URL_PROPERTY = "xtraditionpos.devUrl";

    public enum Environment {
        DEV(null), TEST(null), PRODUCT("https://api.pos.example/");

        private final String baseUrl;

        Environment(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public String getBaseUrl() {
            return baseUrl != null ? baseUrl : System.getProperty(DEV_URL_PROPERTY, "http://127.0.0.1:8080/");
        }
    }

    public static final Environment defaultEnvironment = Environment.DEV;

    /** Read once, when RetrofitServiceManager builds its Retrofit. */
    public static String BASE_URL = defaultEnvironment.getBaseUrl();

    public static void setEnvironment(Environment environment) {
        BASE_URL = environment.getBaseUrl();
    }

    /** Filled from /basics/getAgreementInfo.do at start-up. */
    public static class NetConfigValues {
        public static String phoneNum;
        public static String registrationUrl;
        public static String registrationPOLICY;
        public static String cooperation;
        public static String phoneZNum;
    }
}
