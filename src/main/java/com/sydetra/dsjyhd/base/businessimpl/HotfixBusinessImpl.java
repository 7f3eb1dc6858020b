/*
 * Reads the hotfix config string through the config service registered as XpageConfigImpl and
 * passes it to HotfixManager.checkHotfix along with the installed app version name.
 */
package com.sydetra.dsjyhd.base.businessimpl;

import business.interfaces.IHotfixBusiness;

import component.toolkit.utils.AppUtils;

import service.interfaces.zwwl.ZwwlServiceTransfer;

import zwwl.business.hotfix.HotfixManager;

public class HotfixBusinessImpl implements
        IHotfixBusiness {
    @Override
    public void checkNeedHotfix() {
        String hotfixConfig = ZwwlServiceTransfer
                .$().getiConfig()
                .getConfig("eduhd_android_hotfix");
        HotfixManager
                .checkHotfix(hotfixConfig,
                        AppUtils
                                .getAppVersionName());
    }
}
