/*
 * Stand-in for the sign-in SDK's setup (a sign-in service is not rebuilt here): keeps what the
 * app configures.
 */
package com.alvobex.passport;

import android.app.Application;

public class PassportInit {
    static String appId;
    static String onlineUrl;
    static String debugUrl;

    public static void init(Application application, boolean debug, String id, String projectKey) {
        appId = id;
    }

    public static void setBaseUrls(String online, String debug) {
        onlineUrl = online;
        debugUrl = debug;
    }
}
