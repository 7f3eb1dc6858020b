/*
 * Stand-in for the payment SDK (billing is not rebuilt here): every payment answers unpaid, unless
 * a test's own call has set setPaidForTest(true).
 */
package com.alvobex.payment;

import android.app.Activity;
import android.app.Application;

public class PayManager {
    private static boolean paidForTest;
    private static int themeColor;
    private static int keepEye;
    private static int statusBarColorAfterKeepEye;

    public static void init(Application application, boolean debug, String appId, String key) {
    }

    public static void setThemeColor(int color) {
        themeColor = color;
    }

    public static void setKeepEye(int alpha) {
        keepEye = alpha;
    }

    public static void setStatusBarColorAfterKeepEye(int color) {
        statusBarColorAfterKeepEye = color;
    }

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static void pay(Activity activity, String orderNo, String thirdOrderNo, String appId, String productName,
                           String totalAmount, PayCallback callback) {
        callback.onResult(paidForTest, paidForTest ? "paid" : "unpaid: no payment service here");
    }

    public interface PayCallback {
        void onResult(boolean paid, String message);
    }
}
