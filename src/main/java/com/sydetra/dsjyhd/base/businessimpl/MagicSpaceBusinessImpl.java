/*
 * Opens the fixed MAGIC_SPACE_URL address through ARouter on the horizontal webview route, passing
 * the address as the route's url extra.
 */
package com.sydetra.dsjyhd.base.businessimpl;

import business.interfaces.IMagicSpaceBusiness;

import com.alibaba.android.arouter.launcher.ARouter;

public class MagicSpaceBusinessImpl implements
        IMagicSpaceBusiness {
    public static final String MAGIC_SPACE_URL = "https://magic.vendor.example/mfsy/";

    @Override
    public void jumpMagicSpacePage() {
        ARouter.getInstance().build("/webview/horizontal/normal").withString("url", MAGIC_SPACE_URL).navigation();
    }
}
