/*
 * Empty or null urls are ignored. Any other url opens /webview/normal with the url passed as the
 * extra url.
 */
package com.sydetra.dsjyhd.base.serviceimpl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import service.interfaces.IRouter;

/**
 * Opens a url in the app's web page.
 */
public class RouterImpl implements IRouter {
    @Override
    public void route(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ARouter.getInstance().build("/webview/normal").withString("url", url).navigation(context);
    }
}
