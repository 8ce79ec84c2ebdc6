/*
 * Picks the API base URL: a fixed test host when isTest is true, otherwise the talos.baseUrl
 * system property or a built-in default.
 */
package com.alnevel.library.net;

public class BaseUrl {

    public static String getBaseUrl() {
        return getBaseUrl(false);
    }

    public static String getBaseUrl(boolean isTest) {
        return isTest ? "http://172.18.7.141:9050/talos/" : System.getProperty("talos.baseUrl", "http://service.example/talos/");
    }
}
