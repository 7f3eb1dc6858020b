/*
 * Stand-in for the QQ SDK's Tencent (the QQ SDK is not served): shareToQQ starts QQ's share screen
 * with the share params as extras; a QQ that cannot be started reaches the listener's onError.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /**
     * Ignores the context and returns a new instance each call; the QQ SDK reuses one.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).putExtras(params).putExtra("appId", appId);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            listener.onError(new UiError(-6, "QQ can't be started", String.valueOf(e.getMessage())));
        }
    }
}
