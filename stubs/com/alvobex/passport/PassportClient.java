/*
 * Stand-in for the sign-in SDK's client (a sign-in service is not rebuilt here): holds the count
 * of sign-ins that may skip the image code.
 */
package com.alvobex.passport;

public class PassportClient {
    private static final PassportClient INSTANCE = new PassportClient();
    private int ignoreImageCodeCount;

    public static PassportClient getInstance() {
        return INSTANCE;
    }

    public int getIgnoreImageCodeCount() {
        return ignoreImageCodeCount;
    }

    public void setIgnoreImageCodeCount(int count) {
        ignoreImageCodeCount = count;
    }
}
