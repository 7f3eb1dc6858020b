package com.alvobex.app;

import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Stand-in for the vendor's feedback SDK (not served): opens the feedback page in the app's web
 * page, with the user's token.
 */
public class FeedbackManager {
    private static final FeedbackManager INSTANCE = new FeedbackManager();

    public static FeedbackManager getInstance() {
        return INSTANCE;
    }

    public void openFeedback(String token, String url) {
        ARouter.getInstance().build("/webview/normal")
                .withString("url", url + (url.contains("?") ? "&" : "?") + "token=" + Uri.encode(token)).navigation();
    }
}
